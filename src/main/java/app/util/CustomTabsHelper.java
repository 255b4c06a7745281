/*
 * Opens URLs in a Custom Tab of one fixed browser package when its Custom Tabs service could be
 * bound, and otherwise through a plain VIEW intent. The constructor binds at once and records
 * whether binding was accepted. The connection keeps customTabsClient current as the service
 * connects and disconnects. openUrl picks its path from the bound flag alone, and unbind releases
 * the binding made in the constructor.
 */
package app.util;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.core.content.ContextCompat;

import app.ads.util.AdUtilsKtKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper for customtabs activity
 */
public final class CustomTabsHelper {

    public final Context context;
    /**
     * True when bindCustomTabsService accepted the request; the connection itself may still be
     * pending.
     */
    public boolean customTabsBound;
    public CustomTabsClient customTabsClient;
    /**
     * Kept so unbind can pass the same connection object that was bound.
     */
    public CustomTabsServiceConnection connection;

    public CustomTabsHelper(@Nullable final Context context) {
        this.context = context;

        // Binding is asynchronous, so the returned flag says only that the request was accepted.
        customTabsBound = CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", connection = new CustomTabsServiceConnection() {

            @Override
            public void onCustomTabsServiceConnected(@NotNull ComponentName name, @NotNull CustomTabsClient client) {
                customTabsClient = client;
            }

            @Override
            public void onServiceDisconnected(@NotNull ComponentName name) {
                customTabsClient = null;
            }
        });
    }

    public final void unbind() {
        // Unbinding happens whenever the bind succeeded, whether or not the service is connected.
        if (connection != null && customTabsBound) {
            context.unbindService(connection);
        }

    }

    public final void openUrl(@NotNull String url) {

        String packageName;

        if (customTabsBound) {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            Bundle extras = new Bundle();
            // The session extra must be present, even with a null binder, for the browser to treat
            // the VIEW intent as a Custom Tab.
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);

            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(context, 2131099727));

            // Value 1 asks the tab to show the page title.
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            // The start animation is not an extra; it goes to startActivity as activity options
            // below.
            Bundle startAnimation = ActivityOptions.makeCustomAnimation(context, 2130772013, 2130772019).toBundle();

            Bundle exitAnimation = ActivityOptions.makeCustomAnimation(context, 2130772012, 2130772021).toBundle();
            // The exit animation rides in the intent so the browser can play it when the tab
            // closes.
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", exitAnimation);

            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            packageName = "com.android.chrome";
            // Pinning the package keeps the intent from reaching any other app that handles VIEW.
            intent.setPackage(packageName);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // This branch sits outside the try, so an ActivityNotFoundException here reaches the
            // caller.
            ContextCompat.startActivity(context, intent, startAnimation);

        } else try {

            // Without a bound service, any app that handles the URL may open it.
            context.startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse(url))
            );
        } catch (ActivityNotFoundException e) {

            // When no app can handle the URL, a string resource is shown as a toast instead.
            String text = context.getString(2131886627);
            AdUtilsKtKt.showToast(context, text);
        }

    }
}
