/*
 * Shared size constants 24, 16 and 6 for large, medium and small, plus one instance exposed as
 * defaults.
 */
package app.ui.props;

public final class Dimens {
    public static final Dimens defaults = new Dimens();
    public static final float sizeLarge = 24;
    public static final float sizeMedium = 16;
    public static final float sizeSmall = 6;
}
