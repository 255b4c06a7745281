/*
 * Stand-in for com.crashlytics.android.answers.CustomEvent (Fabric Answers, not served): a named
 * event for Answers.logCustom.
 */
package com.crashlytics.android.answers;

public class CustomEvent {
    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
