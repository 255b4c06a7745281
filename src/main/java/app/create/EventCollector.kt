/*
 * Turns one-shot screen events into navigation and toast side effects for several screens, with
 * kind choosing which event type each emitted value is cast to. Close-style events pop the back
 * stack, route events navigate, and message events become a ToastMessage for the ToastController.
 * The collector holds no state beyond its constructor arguments, so one instance suits a flow that
 * carries a single event type.
 */
package app.create

import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.animation.ToastController
import app.comments2.CommentEvent
import app.comments2.Dismiss
import app.comments2.NavigateEffect
import app.comments2.ShowToastEffect
import app.details.DetailsEvent
import app.details.DetailsMessage
import app.details.DetailsNavigate
import app.navigation2.LocalDestination
import app.preview.PreviewClosed
import app.preview.PreviewEvent
import app.preview.PreviewMessage
import app.toast.ToastDuration
import app.toast.ToastMessage
import app.wallpaper.Done as WallpaperDone
import app.wallpaper.Navigate as WallpaperNavigate
import app.wallpaper.ShowToast as WallpaperShowToast
import app.wallpaper.WallpaperEvent
import app.wallpaper4.Done as Wallpaper4Done
import app.wallpaper4.Event as Wallpaper4Event
import app.wallpaper4.Navigate as Wallpaper4Navigate
import app.wallpaper4.ShowToast as Wallpaper4ShowToast
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
	private val navigator: NavController,
	private val messageQueue: ToastController,
	private val kind: Int,
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {

		when (kind) {

			0 -> {
				// The cast throws ClassCastException if a value, null included, does not match the
				// type chosen by kind.
				val event = value as EditorEvent
				when (event) {
					Close -> navigator.popBackStack()
					is Route -> navigator.navigate(event.route)
					is ShowToast -> messageQueue.show(
						ToastMessage(event.message),
					)
				}
			}

			1 -> {
				val event = value as WallpaperEvent
				// Navigate carries no route here; it opens a fixed LocalDestination with options
				// built by NavOptionsSetup.
				when (event) {
					WallpaperDone -> navigator.popBackStack()
					is WallpaperShowToast -> messageQueue.show(
						ToastMessage(event.message),
					)
					is WallpaperNavigate -> navigator.navigate(
						LocalDestination(true),
						navOptions(NavOptionsSetup(18)),
					)
				}
			}

			2 -> {
				val event = value as CommentEvent
				when (event) {
					is NavigateEffect -> navigator.navigate(event.route)
					Dismiss -> navigator.popBackStack()
					is ShowToastEffect -> messageQueue.show(
						ToastMessage(event.message),
					)
				}
			}

			3 -> {
				val event = value as Wallpaper4Event
				// This branch reads text instead of message and passes an explicit SHORT duration
				// with a null second argument.
				when (event) {
					Wallpaper4Done -> navigator.popBackStack()
					is Wallpaper4Navigate -> navigator.navigate(event.route)
					is Wallpaper4ShowToast -> messageQueue.show(
						ToastMessage(event.text, null, ToastDuration.SHORT),
					)
				}
			}

			4 -> {
				val event = value as DetailsEvent
				when (event) {
					is DetailsNavigate -> navigator.navigate(event.route)
					is DetailsMessage -> messageQueue.show(
						ToastMessage(event.message),
					)
				}
			}

			else -> {
				val event = value as PreviewEvent
				when (event) {
					PreviewClosed -> navigator.popBackStack()
					is PreviewMessage -> messageQueue.show(
						ToastMessage(event.message),
					)
				}
			}
		}
	}
}
