/*
 * Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks of Firebase Dynamic Links
 * (com.google.firebase:firebase-dynamic-links, not served here). Only what the app names: the type
 * WallpaperSharer takes, whose one implementation is FirebaseDynamicLinksImpl.
 */
package com.google.firebase.dynamiclinks;

public abstract class FirebaseDynamicLinks {
}
