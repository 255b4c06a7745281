package app.feed.holder;

/**
 * Receives the actions of a list's rows. Written from its caller, app.ads.NativeAdBinder, which
 * forwards a tap on an ad row's close button.
 */
public interface ActionListener {
    void onTutorialDone();
}
