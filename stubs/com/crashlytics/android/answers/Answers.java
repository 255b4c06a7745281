/*
 * Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers, not served): custom events go
 * to the served Firebase Crashlytics as log lines.
 */
package com.crashlytics.android.answers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        FirebaseCrashlytics.getInstance().log("event: " + event.name);
    }
}
