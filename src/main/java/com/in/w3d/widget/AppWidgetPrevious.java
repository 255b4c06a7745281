/*
 * Provides a second home-screen widget that, when tapped, broadcasts the previous-wallpaper action
 * to AutoChangeReceiver. It mirrors the next widget but uses its own layout, label and analytics
 * event names. onEnabled and onDisabled log the first placement and the last removal, and onUpdate
 * rebinds the label and click broadcast for every id passed in.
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
public final class AppWidgetPrevious extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HashMap<String, String> params = new HashMap<>();
        params.put("VALUE", "added");
        // The event names carry a previous_ prefix so these counts stay apart from the next
        // widget's widget_added and widget_removed events.
        AnalyticsEvents.logEvent("previous_widget_added", params);
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HashMap<String, String> params = new HashMap<>();
        params.put("VALUE", "removed");
        AnalyticsEvents.logEvent("previous_widget_removed", params);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // With an empty id array the loop body never runs and no widget is touched.
        for (int appWidgetId : appWidgetIds) {
            // Unlike the next widget, this label comes from this module's own R class.
            String previousString = context.getString(R.string.previous);
            Intrinsics.checkNotNullExpressionValue(previousString, "context.getString(R.string.previous)");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_previous);
            remoteViews.setTextViewText(R.id.appwidget_text, previousString);

            Intent intent = new Intent(context, AutoChangeReceiver.class);
            intent.setAction("com.in.w3d.utils.change.wallpaper.previous_action");
            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for an equal Intent and
            // replaces its extras; the previous_action string is what keeps this Intent distinct
            // from the next widget's.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(context, 0,\u2026tent.FLAG_UPDATE_CURRENT)");
            remoteViews.setOnClickPendingIntent(R.id.appwidget_holder, broadcast);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

}
