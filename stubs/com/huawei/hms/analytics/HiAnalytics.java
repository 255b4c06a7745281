/*
 * Stand-in for com.huawei.hms.analytics.HiAnalytics of Huawei's HMS Analytics SDK (not served by
 * any registry). Only the member app.analytics.HuaweiAnalyticsLogger calls: getInstance gives the
 * one analytics instance of the application.
 */
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {

    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance(context.getApplicationContext());
        }
        return instance;
    }
}
