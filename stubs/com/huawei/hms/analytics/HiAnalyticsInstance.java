/*
 * Stand-in for com.huawei.hms.analytics.HiAnalyticsInstance of Huawei's HMS Analytics SDK (not
 * served by any registry). Only onEvent, which app.analytics.HuaweiAnalyticsLogger calls. Without
 * Huawei Mobile Services there is no collector to report to: each event is written to the log.
 */
package com.huawei.hms.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {

    private final Context context;

    HiAnalyticsInstance(Context context) {
        this.context = context;
    }

    public void onEvent(String eventId, Bundle params) {
        Log.i("HiAnalytics", eventId + " " + params);
    }
}
