/*
 * Stand-in for com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl of Firebase
 * Dynamic Links (not served here). Only what the app reads: the FirebaseApp the links are built
 * for (WallpaperSharer takes its API key for the share link).
 */
package com.google.firebase.dynamiclinks.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public class FirebaseDynamicLinksImpl extends FirebaseDynamicLinks {
    public final FirebaseApp firebaseApp;

    public FirebaseDynamicLinksImpl(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }
}
