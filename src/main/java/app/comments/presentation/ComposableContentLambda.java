/*
 * Composable content lambda that renders the wallpaper list for its captured items. Every variant
 * value behaves the same way. Each branch either skips when Compose reports nothing changed, or
 * calls DetailsContentKt.WallpaperListContent with items and changed flags of 0. invoke then
 * returns Unit.
 */
package app.comments.presentation;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {

    /**
     * Selects the switch branch, but 0, 1 and any other value all run identical code.
     */
    public final int variant;
    public final List items;

    public ComposableContentLambda(final int variant, final List items) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final int n;
        n = variant;
        switch (n) {
            case 0: {
                final Composer composer = (Composer) object;
                // By the Compose changed-flags convention, low bits equal to 2 mean the inputs are
                // unchanged. If getSkipping is also true, the group is skipped and the earlier
                // output is kept. For example, a mask of 6 gives 6 & 3 = 2.
                if ((((Number) object2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DetailsContentKt.WallpaperListContent(items, composer, 0);
                }
                break;
            }
            case 1: {
                final Composer composer = (Composer) object;
                if ((((Number) object2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DetailsContentKt.WallpaperListContent(items, composer, 0);
                }
                break;
            }
            default: {
                final Composer composer = (Composer) object;
                if ((((Number) object2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DetailsContentKt.WallpaperListContent(items, composer, 0);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
