package app.profile

import app.navigation2.Detail
import app.wallpaper2.PostsKey
import mvi.MviEffect
import mvi.UiEvent

/*
 * Written from the callers in app/profile (ProfileViewModel, LikeClick, WallpaperClick, Navigate):
 * the profile screen's events, its one-off effects and the builders the view model sends them
 * through.
 */

/** Base of the events the profile screen sends to ProfileViewModel. */
abstract class ProfileEvent : UiEvent

/** Base of the events about one wallpaper of the grid. */
abstract class WallpaperEvent : ProfileEvent()

/** The back control was pressed. */
object ItemPressEvent : ProfileEvent()

/** The last visible cell of the grid changed to [index]. */
data class ItemSelectedEvent(val index: Int) : ProfileEvent()

/** The failed page is asked for again. */
object PlaybackStartEvent : ProfileEvent()

/** The follow button of the header was tapped. */
object ItemUpdateEvent : ProfileEvent()

/** The share button was tapped. */
object ShareClick : ProfileEvent()

/** The report button was tapped. */
object ReportClick : ProfileEvent()

/** Base of the one-off effects ProfileViewModel sends to the screen. */
abstract class NavEvent : MviEffect

/** Go back. */
object NavigateBack : NavEvent()

/** Share the profile of [userId]. */
data class ShareProfile(val userId: String) : NavEvent()

/** Report the user [userId]. */
data class ReportUser(val userId: String) : NavEvent()

/** Builds the effect of ItemPressEvent. */
class ItemPressEffect : suspend () -> NavEvent {
    override suspend fun invoke(): NavEvent = NavigateBack
}

/** Builds the effect of a WallpaperClick: the detail pager over this user's posts. */
class WallpaperClickEffect(
    private val viewModel: ProfileViewModel,
    private val event: WallpaperClick
) : suspend () -> NavEvent {
    override suspend fun invoke(): NavEvent =
        Navigate(Detail(PostsKey(viewModel.userId), event.wallpaper.key))
}

/** Builds the effect of ShareClick. */
class ShareEffect(private val viewModel: ProfileViewModel) : suspend () -> NavEvent {
    override suspend fun invoke(): NavEvent = ShareProfile(viewModel.userId)
}

/** Builds the effect of ReportClick. */
class ReportEffect(private val viewModel: ProfileViewModel) : suspend () -> NavEvent {
    override suspend fun invoke(): NavEvent = ReportUser(viewModel.userId)
}
