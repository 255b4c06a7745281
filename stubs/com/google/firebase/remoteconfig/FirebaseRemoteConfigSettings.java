/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings of Firebase Remote
 * Config (com.google.firebase:firebase-config, not served here). Only its Builder, with the minimum
 * fetch interval app/remoteconfig/RemoteConfigImpl sets.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        /** Seconds a fetched config stays fresh before the next fetch goes out. */
        public long minimumFetchInterval;
    }
}
