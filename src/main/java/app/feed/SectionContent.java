package app.feed;

import app.ui.dimens.Dimens;
import app.ui.dimens.DimensLocals;
import kotlin.jvm.functions.Function2;

/**
 * Two shared instances that read the dimensions from the composer. Kind 0 yields the compact value
 * and kind 1 the expanded one.
 */
public final class SectionContent implements Function2 {
    public static final SectionContent primary = new SectionContent(0);
    public static final SectionContent secondary = new SectionContent(1);
    public final int kind;

    public /* synthetic */ SectionContent(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                W.p_2 composer = (W.p_2) obj;
                composer.P(-286311881);
                composer.P(-1869454308);
                Dimens dimens = (Dimens) composer.k(DimensLocals.LocalDimens);
                composer.p(false);
                return w3.a_2.l(composer, false, dimens.compact);
            // Any kind other than 0 reads the expanded dimension.
            default:
                W.p_2 composer2 = (W.p_2) obj;
                composer2.P(-1367657111);
                composer2.P(-1869454308);
                Dimens dimens2 = (Dimens) composer2.k(DimensLocals.LocalDimens);
                composer2.p(false);
                return w3.a_2.l(composer2, false, dimens2.expanded);
        }
    }
}
