/*
 * Draws the toast surface. It reads the corner radius from LocalDimens and the surface color from
 * LocalColors, and builds a SmoothCornerShape whose first two corner sizes use that radius and
 * whose last two are 0. These go with the captured interaction source and modifier to Q4.i_2.d,
 * whose inner content is a ToastContent built from the enabled flag, shape and content.
 */
package app.animation;

import shape.SmoothCornerShape;

import theme.Dimens;
import theme.DimensLocals;
import theme.ThemeColors;

import W.S0_2;
import W.Z_2;
import W.p_2;

import i0.Modifier;

import e0.a_2;

import fd.Unit;

import ud.Function2;

public final class ProgressContentLambda implements Function2 {
    public final R.i_2 interactionSource;
    public final Modifier modifier;
    public final boolean enabled;
    public final Z_2 shape;
    public final a_2 content;

    public ProgressContentLambda(R.i_2 interactionSource, Modifier modifier, boolean z, Z_2 shape, a_2 composableContent) {
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = shape;
        this.content = composableContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // This uses the same skip rule as the other lambdas: low bits equal to 2 plus a true
        // composer.x() means composer.K() and nothing drawn.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
            long triggerComposeReads = p0.w_2.g;
            // LocalDimens is read twice, each time inside its own group with the same key, giving
            // one radius for each of the first two corners.
            composer.P(1591684718);
            S0_2 compositionLocalKey = DimensLocals.LocalDimens;
            Dimens dimens = (Dimens) composer.k(compositionLocalKey);
            composer.p(false);
            float f = dimens.cornerRadius;
            composer.P(1591684718);
            Dimens dimens2 = (Dimens) composer.k(compositionLocalKey);
            composer.p(false);
            float f2 = dimens2.cornerRadius;
            float f3 = 0;
            SmoothCornerShape smoothCornerShape = new SmoothCornerShape(new K.b_2(f), new K.b_2(f2), new K.b_2(f3), new K.b_2(f3), 0.8f);
            composer.P(-1869454308);
            ThemeColors themeColors = (ThemeColors) composer.k(DimensLocals.LocalColors);
            composer.p(false);
            long j = themeColors.surfaceColor;
            // The inner lambda is wrapped once per composer under a fixed key and carries enabled,
            // shape and content into ToastContent.
            a_2 composableLambda = e0.f_2.b(2124534639, new ToastContent(this.enabled, this.shape, this.content), composer);
            Q4.i_2.d(this.interactionSource, this.modifier, smoothCornerShape, 0.0f, j, 0L, triggerComposeReads, composableLambda, composer, 14155784);
        } else {
            composer.K();
        }
        return Unit.INSTANCE;
    }
}
