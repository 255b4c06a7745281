/*
 * Restart callback for the PickerPanel composable. It captures the item list, the selection, five
 * boolean flags, the view model and changedBits. On each call from Compose it reruns PickerPanel
 * with those stored values and the given composer. There is a single kind, so no branching happens
 * and the int argument is not read.
 */
package app.create;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToolbarComposable implements Function2 {

    public final List items;
    public final Integer selectedIndex;
    public final boolean enabled;
    public final boolean visible;

    public final boolean selected;
    public final boolean loading;

    public final boolean expanded;
    public final EditorViewModel viewModel;

    public final int changedBits;

    public ToolbarComposable(List items, Integer selectedIndex, boolean enabled, boolean visible, boolean selected, boolean loading, boolean expanded, EditorViewModel viewModel, int changedBits) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.loading = loading;
        this.expanded = expanded;
        this.viewModel = viewModel;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object intBit) {
        // changedBits with bit 0 set pass through updateChangedFlags, and the result is the flag
        // word PickerPanel receives.
        PickerScreenKt.PickerPanel(this.items, this.selectedIndex, this.enabled, this.visible, this.selected, this.loading, this.expanded, this.viewModel, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
