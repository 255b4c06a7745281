/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served): its log lines
 * and keys go to the served Firebase Crashlytics.
 */
package com.crashlytics.android;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void setBool(String key, boolean value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
