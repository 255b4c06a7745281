/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric, not served): with() starts the kits it is
 * given, after which isInitialized() is true. The kits hand their reports on to Firebase
 * Crashlytics (see com.crashlytics.android).
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static volatile boolean initialized;

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
