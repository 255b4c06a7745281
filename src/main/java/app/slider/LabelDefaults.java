/*
 * Holds one shared instance and a fixed label padding of 12.
 */
package app.slider;

public final class LabelDefaults {
    public static final LabelDefaults Instance = new LabelDefaults();
    public static final float LabelPadding = 12;
}
