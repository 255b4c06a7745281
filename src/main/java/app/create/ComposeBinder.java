/*
 * Restart callback for two editor composables. Compose calls invoke with a composer and an int,
 * and kind picks which PickerScreenKt function runs again with the view model. The flags passed on
 * are built from changedBits, captured at construction, not from the int argument.
 */
package app.create;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeBinder implements Function2 {

    /**
     * 0 reruns ToolbarButton; any other value reruns ObserveState.
     */
    public final int kind;
    public final EditorViewModel viewModel;
    public final int changedBits;

    public ComposeBinder(EditorViewModel viewModel, int changedBits, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object intBit) {
        int updatedBits;
        switch (this.kind) {
            case 0:
                intBit = ((Number)intBit).intValue();
                // Bit 0 forces the restarted composable to recompose.
                updatedBits = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PickerScreenKt.ToolbarButton(this.viewModel, (Composer)composer, updatedBits);
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, so an unexpected kind still renders
            // ObserveState.
            default:
                intBit = ((Number)intBit).intValue();
                updatedBits=RecomposeScopeImplKt.updateChangedFlags(this.changedBits|1);
                PickerScreenKt.ObserveState(this.viewModel, (Composer)composer, updatedBits);
                return Unit.INSTANCE;
        }
    }
}
