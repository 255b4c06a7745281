/*
 * Ignores which button was pressed and always launches the settings screen from the helper's
 * context.
 */
package app.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * AppSettingsClickListener
 *
 * Opens the app's details screen in the system settings.
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final AppContextHelper helper;

    public AppSettingsClickListener(AppContextHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", helper.context.getPackageName(), null));
        // NEW_TASK is required when an activity is started from a context that is not an activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }
}
