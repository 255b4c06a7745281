/*
 * Restart callback for two list composables on the picker screen. Which constructor runs fixes
 * kind: 1 for ItemList, 0 for ScreenLayout. Both receive the same captured list, selection, flags
 * and view model. Compose calls invoke with a composer and an int, and the flags passed on come
 * from the stored changedBits.
 */
package app.create;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {

    /**
     * Stored as given, so later changes to this list show on the next restart.
     */
    public final List items;
    /**
     * Nullable; null passes straight through to the composable.
     */
    public final Integer selectedIndex;
    public final boolean enabled;
    public final boolean visible;
    public final int changedBits;
    public final EditorViewModel viewModel;

    /**
     * This parameter order selects kind 1, which reruns ItemList.
     */
    public ListComposable(Integer selectedIndex, List items, boolean enabled, EditorViewModel viewModel, boolean visible, int changedBits) {
        this.kind = 1;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.visible = visible;
        this.changedBits = changedBits;
    }

    /**
     * This parameter order selects kind 0, which reruns ScreenLayout.
     */
    public ListComposable(List items, Integer selectedIndex, boolean enabled, boolean visible, EditorViewModel viewModel, int changedBits) {
        this.kind = 0;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.visible = visible;
        this.viewModel = viewModel;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object intBit) {
        int updatedBits;
        switch (this.kind) {
            // Unlike the default branch, this branch does not unbox the int argument. Neither
            // branch reads that argument afterwards.
            case 0:
                // Bit 0 forces the restarted composable to recompose.
                updatedBits = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PickerScreenKt.ScreenLayout(updatedBits, this.viewModel, (Composer) composer, this.selectedIndex, this.items, this.enabled, this.visible);
                return Unit.INSTANCE;
            default:
                intBit = ((Number)intBit).intValue();
                updatedBits = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PickerScreenKt.ItemList(updatedBits, this.viewModel, (Composer) composer, this.selectedIndex, this.items, this.enabled, this.visible);
                return Unit.INSTANCE;
        }

    }

    /**
     * Set only by the constructors; any value other than 0 takes the default branch.
     */
    public final int kind;
}
