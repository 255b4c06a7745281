package app.feed.holder;

/**
 * Receives the actions of a list's rows: BaseHolder.ActionListener under the name the screens
 * implement (CommentsFragment) and app.ads.NativeAdBinder calls, which forwards a tap on an ad
 * row's close button as onTutorialDone.
 */
public interface ActionListener extends BaseHolder.ActionListener {
}
