/*
 * Draws the header, body or footer composable for a captured EditorViewModel when called with a
 * composer and an Integer. Kind 0 picks EditorHeader, 1 picks EditorBody and any other value picks
 * EditorFooter.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import editor.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedLambda implements Function2 {
    public final int kind;
    public final EditorViewModel viewModel;
    public final int changed;

    /**
     * The parameter order differs from the fields: the third parameter is the kind and the second
     * holds the changed bits.
     */
    public IndexedLambda(EditorViewModel editorViewModel, int i, int i2) {
        this.kind = i2;
        this.viewModel = editorViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0: {
                num.intValue();
                // Each branch sets bit 0 of the captured changed bits and normalizes them with the
                // Compose runtime's updateChangedFlags before forwarding.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeUtils.EditorHeader(this.viewModel, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                num.getClass();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeUtils.EditorBody(this.viewModel, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                num.intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeUtils.EditorFooter(this.viewModel, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
