package com.downloader.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.downloader.utils.PermissionUtils;

/**
 * A fragment that asks for runtime permissions and hands the answer to the caller's result. Its
 * request code differs from BaseListVideoFragment.REQUEST_WRITE_STORAGE, so one grant starts one
 * download.
 */
public abstract class PermissionManageFragment extends BaseFragment {
    private static final int REQUEST_PERMISSIONS = 70;
    private PermissionUtils.PermissionResult permissionResult;

    /**
     * Answers at once when every permission is already granted, otherwise asks for them.
     */
    public void askCompactPermissions(String[] permissions, PermissionUtils.PermissionResult result) {
        if (PermissionUtils.isGranted(getActivity(), permissions)) {
            result.permissionGranted();
        } else {
            permissionResult = result;
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS && permissionResult != null) {
            PermissionUtils.deliver(getActivity(), permissions, grantResults, permissionResult);
            permissionResult = null;
        }
    }

    /**
     * Opens this app's page in the system settings, where a permission refused for good can be
     * granted.
     */
    public void openSettingsApp(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
