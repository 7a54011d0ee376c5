package com.downloader.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission helpers shared by PermissionManageActivity and PermissionManageFragment.
 */
public class PermissionUtils {
    public interface PermissionResult {
        void permissionGranted();

        void permissionDenied();

        void permissionForeverDienid();
    }

    public static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Routes a request's answer: all granted, or denied, or denied with "don't ask again" (the
     * system no longer offers a rationale for a permission that was refused).
     */
    public static void deliver(Activity activity, String[] permissions, int[] grantResults, PermissionResult result) {
        boolean forever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    forever = true;
                } else {
                    result.permissionDenied();
                    return;
                }
            }
        }
        if (forever) {
            result.permissionForeverDienid();
        } else if (grantResults.length > 0) {
            result.permissionGranted();
        }
    }
}
