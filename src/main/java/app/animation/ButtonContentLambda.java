/*
 * Replays one of two toast composables with the arguments captured when it was built. Kind 0 calls
 * ToastNavHostHelper.ToastNavGraph and any other kind calls ToastSheetHost.ToastSheet. The first
 * argument is cast to p_2 and passed on as the composer.
 */
package app.animation;

import Q.b0_2;

import fd.Unit;

import i0.Modifier;

import s3.E_2;

import W.d_2;
import W.p_2;

import e0.a_2;

import ud.Function2;

public final class ButtonContentLambda implements Function2 {
    public final int kind;
    public final E_2 composer;
    public final Modifier modifier;
    public final boolean enabled;
    public final b0_2 shape;
    public final a_2 content;
    public final int flags;

    public ButtonContentLambda(E_2 navController, Modifier modifier, boolean z, b0_2 sheetState, a_2 composableContent, int i, int i2) {
        // Kind is the last constructor argument and flags the one before it. Parameter names don't
        // match their fields: navController fills composer and sheetState fills shape.
        this.kind = i2;
        this.composer = navController;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = sheetState;
        this.content = composableContent;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer;
        int i;
        switch (this.kind) {
            case 0:
                composer = (p_2) obj;
                ((Number) obj2).intValue();
                i = this.flags;
                // The stored flags are always sent with bit 1 set, whatever value was stored.
                ToastNavHostHelper.ToastNavGraph(this.composer, this.modifier, this.enabled, this.shape, this.content, composer, d_2.a0(i | 1));
                return Unit.INSTANCE;
            default:
                composer = (p_2) obj;
                ((Number) obj2).intValue();
                i = this.flags;
                ToastSheetHost.ToastSheet(this.composer, this.modifier, this.enabled, this.shape, this.content, composer, d_2.a0(i | 1));
                return Unit.INSTANCE;
        }
    }
}
