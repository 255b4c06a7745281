package app.scale;

/**
 * Parallax settings shared by the GL preview renderers: ratio is the tilt multiplier applied to
 * each layer's offset, and baseValue the period in ms of the preview's frame timer.
 */
public final class ScaleConfig {
    /** Tilt multiplier; 0.012 at full (100 %) sensitivity. */
    public static float ratio = 0.012f;
    /** Frame timer period in ms; the preview never runs it below 16. */
    public static long baseValue = 16L;

    private ScaleConfig() {
    }

    /** Sets ratio from a sensitivity in percent: 100 gives 0.012, 50 gives 0.006. */
    public static void setRatio(int percent) {
        ratio = percent * 0.012f / 100f;
    }
}
