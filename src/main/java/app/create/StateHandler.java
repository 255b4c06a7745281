/*
 * Restart callback for two composables that take a navigation back-stack entry and the editor view
 * model. Kind 0 reruns LoadSavedState, and any other kind reruns BackStackContent. Compose calls
 * invoke with a composer and an int. The entry, view model and changedBits are captured when the
 * callback is created, and changedBits with bit 0 set become the flags passed on.
 */
package app.create;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.navigation.NavBackStackEntry;

public final class StateHandler implements Function2 {

    public final int kind;
    /**
     * Despite its name, this is a NavBackStackEntry, handed unchanged to either composable.
     */
    public final NavBackStackEntry state;
    public final EditorViewModel viewModel;
    public final int changedBits;

    public StateHandler(NavBackStackEntry state, EditorViewModel viewModel, int changedBits, int kind) {
        this.kind = kind;
        this.state = state;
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
                PickerScreenKt.LoadSavedState(this.state, this.viewModel, (Composer)composer, updatedBits);
                return Unit.INSTANCE;
            default:
                intBit = ((Number)intBit).intValue();
                updatedBits=RecomposeScopeImplKt.updateChangedFlags(this.changedBits|1);
                PickerScreenKt.BackStackContent(this.state, this.viewModel, (Composer)composer, updatedBits);
                return Unit.INSTANCE;
        }
    }
}
