/*
 * Serves as a value-change callback that writes the edited value into shared Compose state and
 * sends it to the view model as an update event.
 */
package app.wallpaper

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class WallpaperCallbacks(
    private val viewModel: WallpaperViewModel,
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    // kind 0 handles tag list changes, any other kind handles name field changes
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                state.value = value as List<String>
                val tags = WallpaperTagsUpdated(state.value as List<String>)
                viewModel.onEvent(tags)
            }
            else -> {
                val newValue = value as TextFieldValue
                val updatedNameEvent = WallpaperNameUpdated(newValue.text)
                viewModel.onEvent(updatedNameEvent)
                // Name edits send the event before writing state, while tag edits write state
                // first and then send the stored list.
                state.value = newValue
            }
        }
    }
}
