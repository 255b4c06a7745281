package app.ui.list

import app.navigation2.LoginSheet
import app.result.FeedStateBase
import mvi.MviEffect
import mvi.UiState

/*
 * Written from the callers in app/ui/list (WallpaperViewModel, StateReducer, GridContentBuilder,
 * StateCollectCoroutine, LikeClick, WallpaperClick, Navigate): the own posts grid's state, events
 * and effects.
 */

/** The grid's content: loading, Success over the wallpapers, error or empty. */
data class ContentState(val content: FeedStateBase) : UiState

/** Base of the events the grid sends to WallpaperViewModel. */
abstract class UiEvent : mvi.UiEvent

/** The back control was pressed. */
object BackPressedEvent : UiEvent()

/** The last visible cell changed to [index]. */
data class ItemVisibleEvent(val index: Int) : UiEvent()

/** The retry footer was tapped. */
object RetryEvent : UiEvent()

/** Base of the one-off effects WallpaperViewModel sends to the grid's screen. */
abstract class NavEvent : MviEffect

/** Go back. */
object NavigateBack : NavEvent()

/** A like needs a signed-in user: hands [block] the effect that opens the login sheet. */
class SuccessCallback(private val block: (NavEvent) -> Unit) : () -> Unit {
    override fun invoke() = block(Navigate(LoginSheet.INSTANCE))
}

/** A settings list's content, as settingsStateReducer builds it. */
data class SettingsState(val content: FeedStateBase) : UiState
