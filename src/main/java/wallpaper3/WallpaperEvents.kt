package wallpaper3

import app.result.FeedStateBase
import mvi.MviEffect
import mvi.UiEvent
import mvi.UiState

/*
 * Written from the callers in wallpaper3 (WallpaperViewModel, LikeClick, WallpaperClick, Navigate,
 * LazyGridContent): the favourites grid's state, events and effects.
 */

/** The grid's content: loading, Success over the wallpapers, error or empty. */
data class WallpaperState(val state: FeedStateBase) : UiState

/** Base of the events the favourites grid sends to WallpaperViewModel. */
abstract class WallpaperEvent : UiEvent

/** The list was pulled to refresh. */
object RefreshEvent : WallpaperEvent()

/** The last visible cell changed to [index]. */
data class LoadMoreEvent(val index: Int) : WallpaperEvent()

/** The retry footer was tapped. */
object ItemUpdateEvent : WallpaperEvent()

/** Base of the one-off effects WallpaperViewModel sends to the grid's screen. */
abstract class WallpaperUiEvent : MviEffect

/** Show the string [message], with the optional action label [action]. */
data class ShowMessage(val message: Int, val action: Int?) : WallpaperUiEvent()

/** A like needs a signed-in user. */
object ProgressEvent : WallpaperUiEvent()
