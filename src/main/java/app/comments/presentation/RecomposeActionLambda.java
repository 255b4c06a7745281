/*
 * Callback that, given a Composer, re-invokes one of two wallpaper screen composables with the
 * captured state, view model and adjusted changed flags. It calls RemoteStateContent when variant
 * is 0 and WallpaperSectionHeader for any other variant, then returns Unit.
 */
package app.comments.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeActionLambda implements Function2 {

    public final int variant;
    public final WallpaperDetailsState state;
    public final WallpaperDetailsViewModel viewModel;
    public final int changed;

    public RecomposeActionLambda(final WallpaperDetailsState state, final WallpaperDetailsViewModel viewModel, final int changed, final int variant) {
        this.variant = variant;
        this.state = state;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final int n;
        n = this.variant;
        final Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        switch (n) {
            case 0:
                // Bit 0 is set on the stored flags before RecomposeScopeImplKt.updateChangedFlags
                // adjusts them; for example, a stored 6 becomes 7.
                final int n2 = changed | 1;
                WallpaperScreenContentKt.RemoteStateContent(state, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(n2));
                break;

            default:
                final int n3 = changed | 1;
                WallpaperScreenContentKt.WallpaperSectionHeader(state, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(n3));
        }
        return Unit.INSTANCE;
    }
}
