package app.lib.ads.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Source of native ads for AdRecyclerAdapter. A network's loader fills ads and then calls
 * listener.onAdsLoaded(); nextAd hands the loaded ads out in turn.
 */
public abstract class AdsManager {
    @Nullable
    public Listener listener;
    @NotNull
    public final List<NativeAd> ads = new ArrayList<>();
    public int nextIndex;

    // Hands out the loaded ads in turn, starting over after the last one; null while none are loaded.
    @Nullable
    public NativeAd nextAd() {
        if (ads.isEmpty())
            return null;
        NativeAd ad = ads.get(nextIndex % ads.size());
        nextIndex = (nextIndex + 1) % ads.size();
        return ad;
    }

    public abstract void load();

    public abstract void pause();

    public abstract void refresh();

    public abstract void destroy();

    public interface Listener {
        void onAdsLoaded();
    }
}
