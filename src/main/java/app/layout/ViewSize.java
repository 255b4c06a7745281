/*
 * Two size presets, each pairing a collageScale with a spacing. In both, spacing is half of
 * collageScale, and MEDIUM's values are larger.
 */
package app.layout;

public enum ViewSize {

    SMALL(3.0F, 1.5F),

    MEDIUM(4.0F, 2.0F);

    public final float collageScale;

    public final float spacing;

    ViewSize(final float collageScale, final float spacing) {
        this.collageScale = collageScale;
        this.spacing = spacing;
    }
}
