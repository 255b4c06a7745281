/*
 * Stand-in for com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl of Firebase
 * Remote Config (com.google.firebase:firebase-config, not served here): one value and where it came
 * from (0 static, 1 default, 2 remote).
 */
package com.google.firebase.remoteconfig.internal;

public class FirebaseRemoteConfigValueImpl {

    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;

    public final String text;
    public final int source;

    public FirebaseRemoteConfigValueImpl(String text, int source) {
        this.text = text;
        this.source = source;
    }
}
