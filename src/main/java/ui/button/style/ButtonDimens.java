package ui.button.style;

import Q0.S_2;

import theme.DimensLocals;
import theme.Dimens;
import theme.Shapes;

import W.p_2;

public final class ButtonDimens {
    public static final float buttonSpacing;
    public static final ButtonDimens INSTANCE = new ButtonDimens();

    static {
        // Assigned as the int 8 and widened to 8.0f. Unlike the getters, it does not read a
        // composition local.
        buttonSpacing = 8;
    }

    /**
     * Two P calls are closed by two p(false) calls. 1366214972 is shared by both Dimens getters.
     */
    public static float getHorizontalSpacing(p_2 composer) {
        composer.P(605432991);
        composer.P(1366214972);
        Dimens dimens = (Dimens) composer.k(DimensLocals.localDimens);
        composer.p(false);
        float f = dimens.horizontalSpacing;
        composer.p(false);
        return f;
    }

    public static S_2 getButtonShape(p_2 composer) {
        // The inner constant here is -1728519395, not the 1366214972 used for localDimens.
        composer.P(618595739);
        composer.P(-1728519395);
        Shapes shapes = (Shapes) composer.k(DimensLocals.localShapes);
        composer.p(false);
        S_2 s_2 = shapes.buttonShape;
        composer.p(false);
        return s_2;
    }

    public static float getVerticalSpacing(p_2 composer) {
        composer.P(-777108001);
        composer.P(1366214972);
        Dimens dimens = (Dimens) composer.k(DimensLocals.localDimens);
        composer.p(false);
        float f = dimens.verticalSpacing;
        composer.p(false);
        return f;
    }
}
