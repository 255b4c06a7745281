/*
 * Holds shared slider spacing constants: padding from 8 to 16, a thumb gap equal to the minimum
 * padding, and a stroke width of 2.
 */
package app.slider;

public final class SliderDefaults {
    public static final SliderDefaults Instance = new SliderDefaults();
    public static final float MaxPadding;
    public static final float MinPadding;
    public static final float StrokeWidth;
    public static final float ThumbGap;

    static {
        MinPadding = 8;
        MaxPadding = 16;
        // ThumbGap reads MinPadding, so MinPadding must be assigned earlier in this block.
        ThumbGap = MinPadding;
        StrokeWidth = 2;
    }
}
