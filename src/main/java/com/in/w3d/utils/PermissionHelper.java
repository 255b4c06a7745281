/*
 * Wraps an activity: results passed to onRequestPermissionsResult go one by one to listener, and
 * showSettingsDialog lets the user open the app's page in system settings.
 */
package com.in.w3d.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.in.w3d.R;

/**
 * Passes permission results of an activity to its listener, and offers the app's system settings
 * page once a permission is denied for good. Written from its caller (PermissionActivity).
 */
public class PermissionHelper {
    private final Activity activity;
    public Listener listener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no listener set, results are dropped.
        if (listener == null) {
            return;
        }
        // The loop stops at the shorter array, so an empty result, as when a request is
        // interrupted, reports nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionGranted(permissions[i], requestCode);
            } else {
                // Any result other than granted is passed on as permanently denied.
                listener.onPermissionPermanentlyDenied(permissions[i]);
            }
        }
    }

    public void showSettingsDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_settings_message)
                .setPositiveButton(R.string.permission_open_settings, (dialog, which) -> {
                    // The package URI names this app, so settings opens straight to its own page;
                    // cancel only closes the dialog.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface Listener {
        void onPermissionGranted(String permission, int code);

        void onPermissionPermanentlyDenied(String permission);
    }
}
