/*
 * Zero-argument callback that wraps the captured KeyedItem in a wallpaper event and dispatches it
 * to the captured view model, with the event type chosen by variant. Several variants produce the
 * same event. Variants 1 and 6 and any value above 7 dispatch WallpaperClicked, while 2 and 7 both
 * dispatch ShareClicked. invoke returns Unit in every branch.
 */
package app.comments.presentation;

import app.wallpaper.model.KeyedItem;
import app.wallpaper.model.WallpaperModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventFactoryLambda implements Function0 {

    /**
     * Mapping: 0 Liked, 1 WallpaperClicked, 2 ShareClicked, 3 CommentClicked, 4 LikesClicked, 5
     * UserClicked, 6 WallpaperClicked, 7 ShareClicked, and any other value WallpaperClicked.
     */
    public final int variant;
    public final WallpaperDetailsViewModel viewModel;
    public final KeyedItem wallpaper;

    public EventFactoryLambda(final WallpaperDetailsViewModel viewModel, final KeyedItem wallpaper, final int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.wallpaper = wallpaper;
    }

    @Override
    public final Object invoke() {
        // Assigned in every branch, including default, so the return never sees it unset.
        Object v;
        final int i = this.variant;
        switch (i) {
            case 0: {
                final Liked likedEvent = new Liked(wallpaper);
                viewModel.dispatch(likedEvent);
                v = Unit.INSTANCE;
                break;
            }
            case 1: {
                final WallpaperClicked wallpaperClicked = new WallpaperClicked(wallpaper);
                viewModel.dispatch(wallpaperClicked);
                v = Unit.INSTANCE;
                break;
            }
            case 2: {
                final ShareClicked shareClicked = new ShareClicked(wallpaper);
                viewModel.dispatch(shareClicked);
                v = Unit.INSTANCE;
                break;
            }
            case 3: {
                final CommentClicked commentClicked = new CommentClicked(wallpaper);
                viewModel.dispatch(commentClicked);
                v = Unit.INSTANCE;
                break;
            }
            case 4: {
                final LikesClicked likesClicked = new LikesClicked(wallpaper);
                viewModel.dispatch(likesClicked);
                v = Unit.INSTANCE;
                break;
            }
            case 5: {
                // Variant 5 is the only branch that narrows the item: it casts to WallpaperModel
                // to read getUser. A KeyedItem of another type therefore throws ClassCastException
                // here, and the event carries the user rather than the item.
                final UserClicked userClicked = new UserClicked(((WallpaperModel) wallpaper).getUser());
                viewModel.dispatch(userClicked);
                v = Unit.INSTANCE;
                break;
            }
            case 6: {
                final WallpaperClicked wallpaperClicked1 = new WallpaperClicked(wallpaper);
                viewModel.dispatch(wallpaperClicked1);
                v = Unit.INSTANCE;
                break;
            }
            case 7: {
                final ShareClicked shareClicked2 = new ShareClicked(wallpaper);
                viewModel.dispatch(shareClicked2);
                v = Unit.INSTANCE;
                break;
            }
            default: {
                final WallpaperClicked wallpaperClicked2 = new WallpaperClicked(wallpaper);
                viewModel.dispatch(wallpaperClicked2);
                v = Unit.INSTANCE;
            }
        }
        return v;
    }
}
