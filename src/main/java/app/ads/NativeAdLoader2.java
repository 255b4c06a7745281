/*
 * Keeps a static cache of native ads, filled by one Appodeal native callback that the static
 * initializer registers when the class is first initialized. On each load event, if the cache is
 * below RemoteConfig's minimum, it copies up to five non-null ads from the SDK into nativeAds.
 * Once the minimum is reached, it passes that same list to every queued callback and empties the
 * queue.
 */
package app.ads;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;

import app.util.RemoteConfig;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdLoader2 {
    public static long lastLoadTime;
    public static boolean isLoading;
    @NotNull
    public static final NativeAdLoader2 nativeAdLoader = null;
    @NotNull
    public static final ArrayList<NativeAd> nativeAds = new ArrayList<>();
    @NotNull
    public static final ArrayList<NativeAdsCallback> callbacks = new ArrayList<>();

    // Caches loaded native ads and notifies the waiting callbacks once enough are available.
    static {
        Appodeal.setNativeCallbacks(new NativeCallbacks() {
            @Override
            public void onNativeClicked(@Nullable NativeAd nativeAd) {
            }

            @Override
            public void onNativeExpired() {
            }

            @Override
            public void onNativeFailedToLoad() {
                isLoading = false;
            }

            @Override
            public void onNativeLoaded() {
                isLoading = false;
                // Example with a minimum of 3: one cached ad plus four returned gives five, so the
                // queued callbacks fire. If three were already cached, only isLoading changes.
                if (nativeAds.size() < RemoteConfig.INSTANCE.getMinAdsInList()) {
                    lastLoadTime = System.currentTimeMillis();
                    for (NativeAd nativeAd : Appodeal.getNativeAds(5)) {
                        if (nativeAd != null) {
                            nativeAds.add(nativeAd);
                        }
                    }
                    if (nativeAds.size() >= RemoteConfig.INSTANCE.getMinAdsInList()) {
                        for (NativeAdsCallback callback : callbacks) {
                            callback.onNativeAdsLoaded(nativeAds);
                        }
                        // Cleared after the loop so each queued callback is notified exactly once.
                        callbacks.clear();
                    }
                }
            }

            @Override
            public void onNativeShowFailed(@Nullable NativeAd nativeAd) {
            }

            @Override
            public void onNativeShown(@Nullable NativeAd nativeAd) {
            }
        });
    }

    public interface NativeAdsCallback {
        void onNativeAdsLoaded(@NotNull ArrayList<NativeAd> arrayList);
    }
}
