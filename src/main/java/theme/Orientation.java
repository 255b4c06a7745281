/*
 * Groups the button colours into neutral, primary, positive and critical sets, each with
 * background, border, content, icon and text colours. The neutral set also has highlighted
 * background and content colours. DimensLocals.localOrientation builds one instance with these
 * values.
 */
package theme;

/**
 * The button colour scheme read through DimensLocals.localOrientation: each colour is a Compose
 * Color value (an sRGB colour packed in the upper 32 bits of the long).
 */
public final class Orientation {
    /**
     * Each value is an ARGB int shifted into the upper half of the long, which leaves the lower 32
     * bits zero; for example, 0xFFFFFFFFL << 32 is 0xFFFFFFFF00000000.
     */
    public final long neutralBackground = 0xFF2B2E33L << 32;
    public final long neutralBorder = 0xFF44474EL << 32;
    public final long neutralContent = 0xFFE2E2E9L << 32;
    public final long neutralIcon = 0xFFC4C6D0L << 32;
    public final long neutralText = 0xFFE2E2E9L << 32;
    /**
     * The highlighted neutral background holds the same value as neutralBorder.
     */
    public final long neutralHighlightedBackground = 0xFF44474EL << 32;
    public final long neutralHighlightedContent = 0xFFFFFFFFL << 32;
    public final long primaryBackground = 0xFF6750A4L << 32;
    public final long primaryBorder = 0xFF7F67BEL << 32;
    public final long primaryContent = 0xFFFFFFFFL << 32;
    public final long primaryIcon = 0xFFEADDFFL << 32;
    public final long primaryText = 0xFFFFFFFFL << 32;
    public final long positiveBackground = 0xFF1E6B3AL << 32;
    public final long positiveBorder = 0xFF2E8B4EL << 32;
    public final long positiveContent = 0xFFFFFFFFL << 32;
    public final long positiveIcon = 0xFFB7F1C5L << 32;
    public final long positiveText = 0xFFFFFFFFL << 32;
    public final long criticalBackground = 0xFFB3261EL << 32;
    public final long criticalBorder = 0xFFDC362EL << 32;
    public final long criticalContent = 0xFFFFFFFFL << 32;
    public final long criticalIcon = 0xFFF9DEDCL << 32;
    public final long criticalText = 0xFFFFFFFFL << 32;
}
