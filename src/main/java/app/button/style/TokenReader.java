/*
 * Theme lookups packaged as eight shared Function2 constants that ButtonSize stores as its height,
 * width, padding and shape readers. Invoking one with a Composer runs the case for its index. That
 * case opens an outer replace group, opens an inner one around consuming a composition local for
 * dimensions, spacing or shapes, and closes both. It then returns either a boxed dimension from
 * ComposeValues.boxDp or the theme's button shape. Because the local is read through the composer
 * at call time, the result follows whatever theme values are provided at the calling point in the
 * tree.
 */
package app.button.style;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

import theme.AppSpacing;

import theme.Dimens;

import theme.DimensLocals;

import theme.Shapes;

import theme.ThemeLocals;

public final class TokenReader implements kotlin.jvm.functions.Function2 {

    /**
     * SMALL constants read one step down from MEDIUM: SMALL height is the medium dimension and
     * SMALL width the small one, while MEDIUM uses large and medium.
     */
    public static final TokenReader SMALL_HEIGHT = new TokenReader(0);
    public static final TokenReader SMALL_WIDTH = new TokenReader(1);
    public static final TokenReader SMALL_PADDING = new TokenReader(2);
    public static final TokenReader SMALL_SHAPE = new TokenReader(3);
    public static final TokenReader MEDIUM_HEIGHT = new TokenReader(4);
    public static final TokenReader MEDIUM_WIDTH = new TokenReader(5);
    public static final TokenReader MEDIUM_PADDING = new TokenReader(6);
    public static final TokenReader MEDIUM_SHAPE = new TokenReader(7);
    /**
     * Chooses the switch case; 0 to 6 each have their own case, and every other value, including
     * 7, reads the button shape.
     */
    public final int index;

    public TokenReader(int index) {
        this.index = index;
    }

    public final Object invoke(Object obj, Object arg) {
        float f;
        int which = this.index;
        Composer composer = (Composer) obj;
        ((Number) arg).intValue();
        switch (which) {
            case 0: {
                // Every start is matched by an end, inner first, before the value is returned;
                // Compose requires groups to be balanced.
                composer.startReplaceGroup(-718010033);
                composer.startReplaceGroup(1366214972);
                Dimens dimens = (Dimens) composer.consume(DimensLocals.localDimens);
                composer.endReplaceGroup();
                // Read after the inner group closes; the field access does not touch the composer.
                f = dimens.medium;
                composer.endReplaceGroup();
                return ComposeValues.boxDp(f);
            }
            case 1: {
                composer.startReplaceGroup(412776592);
                composer.startReplaceGroup(1366214972);
                Dimens dimens = (Dimens) composer.consume(DimensLocals.localDimens);
                composer.endReplaceGroup();
                f = dimens.small;
                composer.endReplaceGroup();
                return ComposeValues.boxDp(f);
            }
            case 2: {
                composer.startReplaceGroup(1543563217);
                composer.startReplaceGroup(-2060148619);
                AppSpacing spacing = (AppSpacing) composer.consume(ThemeLocals.LocalSpacing);
                composer.endReplaceGroup();
                // Padding for SMALL comes from spacing rather than dimensions, via getSmall.
                f = spacing.getSmall();
                composer.endReplaceGroup();
                return ComposeValues.boxDp(f);
            }
            // Same shape lookup as the default case, so SMALL and MEDIUM share one button shape.
            case 3: {
                composer.startReplaceGroup(277338670);
                composer.startReplaceGroup(-1728519395);
                Shapes shapes = (Shapes) composer.consume(DimensLocals.localShapes);
                composer.endReplaceGroup();
                Shape shape = shapes.buttonShape;
                composer.endReplaceGroup();
                return shape;
            }
            case 4: {
                composer.startReplaceGroup(847404259);
                composer.startReplaceGroup(1366214972);
                Dimens dimens = (Dimens) composer.consume(DimensLocals.localDimens);
                composer.endReplaceGroup();
                f = dimens.large;
                composer.endReplaceGroup();
                return ComposeValues.boxDp(f);
            }
            case 5: {
                composer.startReplaceGroup(1542051266);
                composer.startReplaceGroup(1366214972);
                Dimens dimens = (Dimens) composer.consume(DimensLocals.localDimens);
                composer.endReplaceGroup();
                f = dimens.medium;
                composer.endReplaceGroup();
                return ComposeValues.boxDp(f);
            }
            case 6: {
                composer.startReplaceGroup(-2058269023);
                composer.startReplaceGroup(-2060148619);
                AppSpacing spacing = (AppSpacing) composer.consume(ThemeLocals.LocalSpacing);
                composer.endReplaceGroup();
                // MEDIUM padding uses the large spacing step.
                f = spacing.getLarge();
                composer.endReplaceGroup();
                return ComposeValues.boxDp(f);
            }
            default: {
                composer.startReplaceGroup(1638442980);
                composer.startReplaceGroup(-1728519395);
                Shapes shapes = (Shapes) composer.consume(DimensLocals.localShapes);
                composer.endReplaceGroup();
                Shape shape = shapes.buttonShape;
                composer.endReplaceGroup();
                return shape;
            }
        }
    }
}
