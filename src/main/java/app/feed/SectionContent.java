/*
 * Two shared composable functions that read the current Dimens from the composition and return one
 * size from it: primary returns compact and secondary returns expanded.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import theme.Dimens;
import theme.DimensLocals;
import kotlin.jvm.functions.Function2;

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
                Composer composer = (Composer) obj;
                // Each startReplaceGroup is closed by an endReplaceGroup before returning, inner
                // group first, so the composer's group nesting stays balanced.
                composer.startReplaceGroup(-286311881);
                composer.startReplaceGroup(-1869454308);
                Dimens dimens = (Dimens) composer.consume(DimensLocals.localDimens);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
                return dimens.compact;
            default:
                Composer composer2 = (Composer) obj;
                composer2.startReplaceGroup(-1367657111);
                composer2.startReplaceGroup(-1869454308);
                Dimens dimens2 = (Dimens) composer2.consume(DimensLocals.localDimens);
                composer2.endReplaceGroup();
                composer2.endReplaceGroup();
                return dimens2.expanded;
        }
    }
}
