/*
 * Composable callback that shows ToastSheetHost.ToastSheet with l_2.a as modifier, the captured
 * fields and fixed change flags 4144.
 */
package app.animation;

import Q.b0_2;

import fd.Unit;

import i0.l_2;

import s3.E_2;

import W.p_2;

import e0.a_2;

import ud.Function2;

public final class ContentLambda implements Function2 {
    public final E_2 composer;
    public final boolean enabled;
    public final b0_2 shape;
    public final a_2 content;

    public ContentLambda(E_2 navController, boolean z, b0_2 sheetState, a_2 composableContent) {
        this.composer = navController;
        this.enabled = z;
        this.shape = sheetState;
        this.content = composableContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // Drawing is skipped only when the low two bits of the second argument are 2 and
        // composer.x() is true; then composer.K() runs instead. Example: 6 & 3 = 2 may skip, 7 & 3
        // = 3 always draws.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
            ToastSheetHost.ToastSheet(this.composer, l_2.a, this.enabled, this.shape, this.content, composer, 4144);
        } else {
            composer.K();
        }
        return Unit.INSTANCE;
    }
}
