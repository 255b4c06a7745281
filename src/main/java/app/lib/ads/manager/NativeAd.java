package app.lib.ads.manager;

/**
 * One loaded native ad, as AdsManager hands it to the ad rows. Each ad network's item implements
 * it; the renderer casts it back to its own item type.
 */
public interface NativeAd {
}
