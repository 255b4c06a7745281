/*
 * Stand-in for com.appodeal.ads.NativeAd of the Appodeal SDK (not served by any registry): one
 * native ad the SDK loaded. Only the members app.ads.NativeAdBinder and AppodealNativeAdsLoader call.
 */
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public interface NativeAd {
    /** The ad network's "ad choices" view for this ad, or null when the network has none. */
    View getProviderView(Context context);

    String getTitle();

    String getDescription();

    String getCallToAction();
}
