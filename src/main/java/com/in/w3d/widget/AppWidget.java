/*
 * Provides a home-screen widget that, when tapped, sends a broadcast to AutoChangeReceiver with
 * the next-wallpaper action. The system calls onEnabled when the first instance is placed and
 * onDisabled when the last one is removed, and each logs an analytics event. onUpdate rebuilds the
 * layout for every id it is given, labels it with the core next string and attaches the click
 * broadcast.
 */
package com.in.w3d.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.in.w3d.R;
import com.in.w3d.auto.changer.AutoChangeReceiver;

import app.analytics.AnalyticsEvents;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Implementation of App Widget functionality.
 */
public final class AppWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        // Throws at once if the system passes a null context, so no event is logged with a missing
        // context.
        Intrinsics.checkNotNullParameter(context, "context");
        HashMap<String, String> params = new HashMap<>();
        params.put("VALUE", "added");
        AnalyticsEvents.logEvent("widget_added", params);
    }


    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HashMap<String, String> params = new HashMap<>();
        params.put("VALUE", "removed");
        AnalyticsEvents.logEvent("widget_removed", params);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // An empty id array updates nothing; each id gets a freshly built RemoteViews rather than
        // one shared instance.
        for (int appWidgetId : appWidgetIds) {
            // The label is resolved from the core module's R class, not this module's R.
            String nextString = context.getString(com.w3d.core.R.string.next);
            Intrinsics.checkNotNullExpressionValue(nextString, "context.getString(CoreR.string.next)");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget);
            remoteViews.setTextViewText(R.id.appwidget_text, nextString);
            Intent intent = new Intent(context, AutoChangeReceiver.class);
            intent.setAction("com.in.w3d.utils.change.wallpaper.action");
            // Request code 0 is also used by the previous widget, but the differing action makes
            // the Intents unequal, so the two PendingIntents stay separate; FLAG_IMMUTABLE is
            // required when targeting Android 12 or later.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(context, 0,\u2026tent.FLAG_UPDATE_CURRENT)");
            // The click is bound to the holder view, not to the text view that carries the label.
            remoteViews.setOnClickPendingIntent(R.id.appwidget_holder, broadcast);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
