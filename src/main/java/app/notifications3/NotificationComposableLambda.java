/*
 * Six-argument composable body that draws one Spacer whose size depends on the integer type. It
 * folds the caller's changed bits into dirty and may skip drawing entirely; otherwise it forwards
 * the index and orientation bits to Spacer. The first argument is never read.
 */
package app.notifications3;

import I0.o0_2;
import motion.Orientation;
import motion.Spacing;
import spacer.SpacerKt;
import theme.AppTextStyles;
import theme.Dimens;
import theme.ThemeLocals;

public final class NotificationComposableLambda implements ud.i_2 {
    public static final NotificationComposableLambda INSTANCE = new NotificationComposableLambda();

    @Override
    public final Object c(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        int type = ((Number) obj2).intValue();
        int index = ((Number) obj3).intValue();
        Orientation orientation = (Orientation) obj4;
        W.p_2 composer = (W.p_2) obj5;
        int changed = ((Number) obj6).intValue();
        // Compose change-tracking bits for the parameters
        int dirty;
        // Each parameter owns a three-bit slot: type 0x70, index 0x380, orientation 0x1c00. When
        // the caller left a slot's bits zero, the composer check chooses the higher or lower
        // value, e.g. 32 or 16 for type.
        if ((changed & 0x30) == 0) {
            dirty = (composer.d(type) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.d(index) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.f(orientation) ? 2048 : 1024;
        }
        // Skipping needs bits 0x10, 0x80, 0x400 and 0x2000 set, bit 0x1 clear, and composer.x()
        // true; e.g. changed=0x2000 with all three checks false gives dirty 0x2490, which is 9360.
        if ((dirty & 0x2491) == 9360 && composer.x()) {
            composer.K();
        } else {
            i0.l_2 companion = i0.l_2.a;
            // Types 0 and 4 take the small-spacing branch; every other int, negatives included,
            // takes this one.
            if (type != 0 && type != 4) {
                composer.P(-1643786265);
                composer.P(1591684718);
                Dimens dimens = (Dimens) composer.k(ThemeLocals.LocalDimens);
                composer.p(false);
                float large = dimens.large;
                // Adds 0x30 for the modifier slot and keeps only dirty's index and orientation
                // bits.
                SpacerKt.Spacer(new Spacing(large),
                        androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.a(companion, 1.0F), 76),
                        index, orientation, composer, dirty & 0x380 | 0x30 | dirty & 0x1c00, 0);
                composer.p(false);
            } else {
                composer.P(-1644366802);
                c1.b_2 density = (c1.b_2) composer.k(o0_2.f);
                composer.P(1591684718);
                Dimens dimens = (Dimens) composer.k(ThemeLocals.LocalDimens);
                composer.p(false);
                float small = dimens.small;
                Spacing spacing = new Spacing(small);
                i0.o_2 widthModifier = androidx.compose.foundation.layout.c_2.a(companion, 0.2F);
                composer.P(-1728519395);
                AppTextStyles textStyles = (AppTextStyles) composer.k(ThemeLocals.LocalTextStyles);
                composer.p(false);
                // 0x1f80 is 0x380 | 0x1c00, so this forwards the same two slots but adds no 0x30.
                SpacerKt.Spacer(spacing, androidx.compose.foundation.layout.c_2.b(widthModifier, density.P(textStyles.body.b.c)),
                        index, orientation, composer, dirty & 0x1f80, 0);
                composer.p(false);
            }
        }
        return fd.C_2.a;
    }
}
