package app.comments.presentation

import app.navigation2.NavigationPriority
import app.wallpaper.model.KeyedItem

/*
 * The details pager's events that no file declares, written from their callers: the card lambdas
 * (EventFactoryLambda, EventDispatchLambda), ResultHandler and the view model's onEvent.
 */

/** The like button of a wallpaper's card. */
class Liked(val wallpaper: KeyedItem) : UiEvent()

/** The likes count of a wallpaper's card. */
class LikesClicked(val wallpaper: KeyedItem) : UiEvent()

/** The comments count of a wallpaper's card. */
class CommentClicked(val wallpaper: KeyedItem) : UiEvent()

/** The editor button. */
object EditorEvent : UiEvent()

/** Retry after a failed page. */
object NetworkCompanion : UiEvent()

/** The download-and-apply button. */
object DownloadClicked : UiEvent()

/** Applies the selected wallpaper when it is saved on the device. */
object SyncComments : UiEvent()

/** The options menu button. */
object LikeToggled : UiEvent()

/** An item of the options sheet, by its action label. */
class OptionItemSelected(val selectedItemId: String) : UiEvent()

/** A confirm dialog's answer: the dialog's id (an action label) and the button pressed. */
class DialogResults(val id: String, val actionType: NavigationPriority) : UiEvent()

/** Dismisses the screen's message. */
object DismissEvent : UiEvent()

/** Cancels the screen's message. */
object CancelEvent : UiEvent()
