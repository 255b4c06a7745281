/*
 * Stand-in for com.appodeal.ads.Appodeal of the Appodeal SDK (not served by any registry). Only
 * the members app.ads.NativeAdLoader2 calls. Without the SDK no ad network fills the native ad
 * cache, so getNativeAds hands out what the cache holds, which stays empty.
 */
package com.appodeal.ads;

import java.util.ArrayList;
import java.util.List;

public final class Appodeal {
    private static final List<NativeAd> nativeAdCache = new ArrayList<>();
    private static NativeCallbacks nativeCallbacks;

    private Appodeal() {
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    // Takes up to count ads out of the cache.
    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> taken = new ArrayList<>();
        while (taken.size() < count && !nativeAdCache.isEmpty()) {
            taken.add(nativeAdCache.remove(0));
        }
        return taken;
    }
}
