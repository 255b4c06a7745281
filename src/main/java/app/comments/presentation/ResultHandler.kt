package app.comments.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.navigation2.NavigationResult
import app.navigation2.Utils

/**
 * Maps a launcher result to a UI event. Kind 0 is an activity result, kind 1 a navigation result,
 * and any other kind a dialog result.
 */
private class ResultHandler(
    private val target: WallpaperActions,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value whose type does not match kind throws ClassCastException.
                val result = value as ActivityResult
                // Any result code other than RESULT_OK, including cancellation, counts as failure.
                val success = result.resultCode == Activity.RESULT_OK
                target.dispatch(UiEvent.WallpaperSetResult(success))
            }
            1 -> {
                val result = value as NavigationResult<*>
                val itemId = result.itemId
                target.dispatch(UiEvent.OptionItemSelected(itemId))
            }
            else -> {
                val result =
                    value as Utils<*>
                val action = result.action
                val id = result.id
                target.dispatch(UiEvent.DialogResults(id, action))
            }
        }
    }
}
