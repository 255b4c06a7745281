/*
 * Entry point for analytics calls. logEvent and logLogin wrap the service call in a Function0 and
 * pass it to safeTryCatchCall together with an error reporter whose invoke forwards the exception
 * to logException. The instance helpers build string maps and go through logEvent. The
 * AnalyticsService is looked up lazily through Koin and shared by every call.
 */
package app.analytics;

import androidx.core.os.BundleKt;

import app.ads.util.AdUtilsKtKt;
import app.util.UserManagerImpl;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsEvents {
    @NotNull
    public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();
    /**
     * Resolved from Koin on the first getValue call, so a missing definition shows up there rather
     * than when this class loads.
     */
    @NotNull
    public static final Lazy service = KoinJavaComponent.inject(AnalyticsService.class);

    public static final void logEvent(@NotNull String eventName, @NotNull HashMap<String, String> eventsAttribute) {
        final class LogEventAction extends Lambda implements Function0 {
            public LogEventAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // eventName and the map are captured by reference, so the map is read when invoke
                // runs, not when logEvent is called.
                AnalyticsEvents.INSTANCE.getService().logEventWithMap(eventName, eventsAttribute);
                return Unit.INSTANCE;
            }
        }
        AdUtilsKtKt.safeTryCatchCall(new LogEventAction(), EventErrorReporter.INSTANCE);
    }

    public static final void logLogin(@NotNull String method, boolean success) {
        final class LoginEventAction extends Lambda implements Function0 {
            public LoginEventAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                AnalyticsService analyticsService = AnalyticsEvents.INSTANCE.getService();
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair<>("method", method);
                pairs[1] = new Pair<>("success", success);
                // Unlike the map-based events, success stays a boolean in the Bundle instead of
                // being turned into a string.
                analyticsService.logEvent("login", BundleKt.bundleOf(pairs));
                return Unit.INSTANCE;
            }
        }
        AdUtilsKtKt.safeTryCatchCall(new LoginEventAction(), LoginErrorReporter.INSTANCE);
    }

    @NotNull
    public final AnalyticsService getService() {
        return (AnalyticsService) service.getValue();
    }

    public final void logException(@NotNull Throwable exception) {
        getService().logException(exception);
    }

    public final void logAdStatus(@NotNull String source, boolean isEnabled) {
        HashMap<String, String> map = new HashMap<>();
        map.put("FROM", source);
        map.put("STATUS", isEnabled ? "ON" : "OFF");
        logEvent("Ad Status", map);
    }

    public final void logDownload(@NotNull String whatName, boolean isEffect, boolean isPaid, boolean isPaidByAds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Name", whatName);
        map.put("Type", isEffect ? "Effect" : "Wallpaper");
        UserManagerImpl userManager = UserManagerImpl.INSTANCE;
        // Checked in order: a signed-in user is Premium whatever the flags say; otherwise
        // pro-by-ads gives PremiumByAds; otherwise isPaid with isPaidByAds gives Paid by ads and
        // isPaid alone gives Paid. When isPaid is false the result is Free, even if isPaidByAds is
        // true.
        map.put("Download By", userManager.isSignedIn() ? "Premium" : userManager.isProByAds() ? "PremiumByAds" : isPaid ? isPaidByAds ? "Paid by ads" : "Paid" : "Free");
        logEvent("Downloaded", map);
    }

    public final void logOops(@NotNull String serviceStartFrom, @NotNull String wallpaperChangeFrom, byte wallpaperType, long sessionLengthMillis, int triedTill) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Service Open From", serviceStartFrom);
        map.put("Wallpaper Change From", wallpaperChangeFrom);
        // The byte is logged as its signed decimal value.
        map.put("wallpaper type", String.valueOf(wallpaperType));
        // Truncates to whole minutes, so 150000 ms is logged as 2.
        map.put("Session Length", String.valueOf(TimeUnit.MILLISECONDS.toMinutes(sessionLengthMillis)));
        map.put("Tried till", String.valueOf(triedTill));
        logEvent("OOPS!", map);
    }

    public final void setCustomKey(@NotNull String key, @NotNull Object value) {
        getService().setCustomKey2(key, value);
    }
}
