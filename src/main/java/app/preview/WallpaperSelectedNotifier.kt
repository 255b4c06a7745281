/*
 * After a two-second delay, posts FinishEvent to the view model's events LiveData.
 */
package app.preview

import kotlinx.coroutines.delay

class WallpaperSelectedNotifier(private val viewModel: PreviewFragmentViewModel) {

    suspend operator fun invoke() {
        delay(2000)
        viewModel.events.value = UiEvent.FinishEvent
    }
}
