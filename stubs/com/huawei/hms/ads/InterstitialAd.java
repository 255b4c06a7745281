/*
 * Stand-in for com.huawei.hms.ads.InterstitialAd of Huawei's HMS Ads SDK (not served by any
 * registry). Only the members the old main screen calls. Without Huawei Mobile Services no ad
 * server answers, so a load never brings an ad: isLoaded stays false and show has nothing to show.
 */
package com.huawei.hms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdParam adParam) {
    }

    public void show() {
    }
}
