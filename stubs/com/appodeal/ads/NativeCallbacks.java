/*
 * Stand-in for com.appodeal.ads.NativeCallbacks of the Appodeal SDK (not served by any registry):
 * the SDK's native ad events, as app.ads.NativeAdLoader2 receives them.
 */
package com.appodeal.ads;

public interface NativeCallbacks {
    void onNativeLoaded();

    void onNativeFailedToLoad();

    void onNativeShown(NativeAd nativeAd);

    void onNativeShowFailed(NativeAd nativeAd);

    void onNativeClicked(NativeAd nativeAd);

    void onNativeExpired();
}
