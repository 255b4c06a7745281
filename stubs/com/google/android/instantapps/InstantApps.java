/*
 * Stand-in for com.google.android.instantapps.InstantApps (Instant Apps, not served): the platform
 * says whether this app runs as an instant app (API 26 on; never before).
 */
package com.google.android.instantapps;

import android.content.Context;
import android.os.Build;

public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
