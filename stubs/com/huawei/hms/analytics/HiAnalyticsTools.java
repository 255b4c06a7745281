/*
 * Stand-in for com.huawei.hms.analytics.HiAnalyticsTools of Huawei's HMS Analytics SDK (not
 * served by any registry). Only the member AppLWP calls: enableLog turns on the SDK's debug log.
 */
package com.huawei.hms.analytics;

import android.util.Log;

public final class HiAnalyticsTools {

    private static boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
        Log.i("HiAnalyticsTools", "HiAnalytics debug log enabled");
    }
}
