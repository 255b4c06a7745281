package app.ads;

import app.lib.ads.manager.NativeAd;

/**
 * An Appodeal native ad with the texts NativeAdBinder shows in its row.
 */
public final class AppodealNativeAdItem implements NativeAd {
    public final String title;
    public final String body;
    public final String actionLabel;
    public final com.appodeal.ads.NativeAd nativeAd;

    public AppodealNativeAdItem(String title, String body, String actionLabel, com.appodeal.ads.NativeAd nativeAd) {
        this.title = title;
        this.body = body;
        this.actionLabel = actionLabel;
        this.nativeAd = nativeAd;
    }
}
