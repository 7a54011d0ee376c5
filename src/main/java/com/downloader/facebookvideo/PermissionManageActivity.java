package com.downloader.facebookvideo;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.downloader.utils.PermissionUtils;

/**
 * A screen that asks for runtime permissions and hands the answer to the caller's result.
 */
public abstract class PermissionManageActivity extends BaseActivity {
    private static final int REQUEST_PERMISSIONS = 71;
    private PermissionUtils.PermissionResult permissionResult;

    /**
     * Answers at once when every permission is already granted, otherwise asks for them.
     */
    public void askCompactPermissions(String[] permissions, PermissionUtils.PermissionResult result) {
        if (PermissionUtils.isGranted(this, permissions)) {
            result.permissionGranted();
        } else {
            permissionResult = result;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS && permissionResult != null) {
            PermissionUtils.deliver(this, permissions, grantResults, permissionResult);
            permissionResult = null;
        }
    }
}
