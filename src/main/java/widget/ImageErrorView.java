package widget;

/**
 * Base of the button colour choices (NeutralColor, PrimaryColor, WhiteColor, TintedColor).
 */
public abstract class ImageErrorView {
}
