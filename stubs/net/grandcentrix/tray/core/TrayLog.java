/*
 * Stand-in for net.grandcentrix.tray.core.TrayLog of the Tray preferences library (JCenter only,
 * not served by any registry). Only the verbose log that app.util.AppPrefs writes.
 */
package net.grandcentrix.tray.core;

import android.util.Log;

public final class TrayLog {

    private static final String TAG = "Tray";

    private TrayLog() {
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }
}
