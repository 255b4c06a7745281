/*
 * Gives button layout values: one fixed spacing constant plus spacing and shape read at
 * composition time from the Dimens and Shapes composition locals. Each getter wraps its read in an
 * outer and an inner replace group and closes both before returning, so callers are left with
 * balanced groups.
 */
package ui.button.style;

import androidx.compose.ui.graphics.Shape;

import theme.DimensLocals;
import theme.Dimens;
import theme.Shapes;

import androidx.compose.runtime.Composer;

public final class ButtonDimens {
    public static final float buttonSpacing;
    public static final ButtonDimens INSTANCE = new ButtonDimens();

    static {
        // Fixed at 8, so unlike the getters it does not follow the Dimens an ancestor provides.
        buttonSpacing = 8;
    }

    public static float getHorizontalSpacing(Composer composer) {
        // The outer key differs per getter, while the inner key is shared with getVerticalSpacing
        // because both wrap the same localDimens read.
        composer.startReplaceGroup(605432991);
        composer.startReplaceGroup(1366214972);
        Dimens dimens = (Dimens) composer.consume(DimensLocals.localDimens);
        composer.endReplaceGroup();
        float f = dimens.horizontalSpacing;
        composer.endReplaceGroup();
        return f;
    }

    public static Shape getButtonShape(Composer composer) {
        // Reads buttonShape from the Shapes provided in the composition.
        composer.startReplaceGroup(618595739);
        composer.startReplaceGroup(-1728519395);
        Shapes shapes = (Shapes) composer.consume(DimensLocals.localShapes);
        composer.endReplaceGroup();
        Shape s_2 = shapes.buttonShape;
        composer.endReplaceGroup();
        return s_2;
    }

    public static float getVerticalSpacing(Composer composer) {
        // Same two-group pattern as getHorizontalSpacing, returning verticalSpacing instead.
        composer.startReplaceGroup(-777108001);
        composer.startReplaceGroup(1366214972);
        Dimens dimens = (Dimens) composer.consume(DimensLocals.localDimens);
        composer.endReplaceGroup();
        float f = dimens.verticalSpacing;
        composer.endReplaceGroup();
        return f;
    }
}
