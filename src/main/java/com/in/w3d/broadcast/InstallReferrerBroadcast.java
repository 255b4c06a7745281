/*
 * Takes the "referrer" string extra from an incoming broadcast and logs any non-empty value as a
 * REFERRER analytics event. When StringsKt.z accepts the value with "lwp_", it also relays a
 * derived key within the process to receivers of com.in.w3d.BROADCAST_REFERRER_LINK.
 */
package com.in.w3d.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.in.w3d.AppLWP;

import app.analytics.AnalyticsEvents;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InstallReferrerBroadcast extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@NotNull Context context, @Nullable Intent intent) {
        String str;
        Intrinsics.checkNotNullParameter(context, "context");

        if (null != intent) {
            str = intent.getStringExtra("referrer");
        } else {
            str = null;
        }
        // str is null both for a null intent and for a missing extra, and TextUtils.isEmpty treats
        // null and "" alike, so in those cases nothing is logged or sent.
        if (!TextUtils.isEmpty(str)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("referrer", str);
            AnalyticsEvents.logEvent("REFERRER", map);
            if (StringsKt.startsWith(str, "lwp_", false)) {
                Intent intent2 = new Intent("com.in.w3d.BROADCAST_REFERRER_LINK");
                // ref_key holds StringsKt.u applied to the referrer with "lwp_" and "". The
                // broadcast goes through the AppLWP instance, not the received context, so only
                // receivers registered with LocalBroadcastManager see it.
                intent2.putExtra("ref_key", StringsKt.replace(str, "lwp_", "", false));
                LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(intent2);
            }
        }
    }
}
