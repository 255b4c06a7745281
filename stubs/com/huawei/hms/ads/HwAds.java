/*
 * Stand-in for com.huawei.hms.ads.HwAds of Huawei's HMS Ads SDK (not served by any registry).
 * Only the member AppLWP calls. Without Huawei Mobile Services there is no ad SDK to start, so
 * init only records the application context, as the SDK keeps it for later requests.
 */
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {

    private static Context appContext;

    private HwAds() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
