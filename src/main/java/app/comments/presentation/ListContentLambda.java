/*
 * Composable page content for one item in a paged list. It renders
 * WallpaperScreenContentKt.WallpaperPreview for the captured wallpaper and view model. The state's
 * tags are passed only when this page's index equals the value held in indexProvider.
 */
package app.comments.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import app.wallpaper.model.KeyedItem;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2 {

    public final KeyedItem wallpaper;
    public final WallpaperDetailsState state;
    public final WallpaperDetailsViewModel viewModel;
    public final int index;
    public final MutableIntState indexProvider;

    public ListContentLambda(final KeyedItem keyedItem, final WallpaperDetailsState wallpaperDetailsState, final WallpaperDetailsViewModel wallpaperDetailsViewModel, final int index, final MutableIntState indexProvider) {
        this.wallpaper = keyedItem;
        this.state = wallpaperDetailsState;
        this.viewModel = wallpaperDetailsViewModel;
        this.index = index;
        this.indexProvider = indexProvider;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final Composer composer = (Composer) object;
        // Low bits of 2 in the changed mask, together with getSkipping, let Compose keep the
        // previous output without reading any state.
        if ((((Number) object2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final List activeLayers = state.getTags();
            // Read on each composition rather than captured. For example, with the value at 2, the
            // page with index 2 gets the tags and the page with index 3 gets null.
            final int n = indexProvider.getIntValue();
            // Only the page at the current index receives its layers
            final List activeLayer = index != n ? null : activeLayers;
            WallpaperScreenContentKt.WallpaperPreview(wallpaper, activeLayer, viewModel, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
