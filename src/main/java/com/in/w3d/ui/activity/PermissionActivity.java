/*
 * Base activity that owns a PermissionHelper, registers itself as that helper's listener and
 * forwards permission results to it; on a permanent denial it opens the helper's settings dialog.
 */
package com.in.w3d.ui.activity;

import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.in.w3d.utils.PermissionHelper;

public class PermissionActivity extends AppCompatActivity implements PermissionHelper.Listener {

    public PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        permissionHelper.listener = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework call, so the helper receives every result delivered to
        // this activity.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String permission, int code) {

    }

    @Override
    public final void onPermissionPermanentlyDenied(String permission) {
        // The settings dialog is skipped while the system still expects a rationale to be shown
        // for this permission.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            permissionHelper.showSettingsDialog();
        }
    }
}
