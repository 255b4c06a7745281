package app.comments.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.navigation2.OptionsSheetResult

/**
 * Maps a launcher result to a UI event. Kind 0 is an activity result, kind 1 a navigation result,
 * and any other kind a dialog result.
 */
private class ResultHandler(
    private val target: WallpaperDetailsViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value whose type does not match kind throws ClassCastException.
                val result = value as ActivityResult
                // Any result code other than RESULT_OK, including cancellation, counts as failure.
                val success = result.resultCode == Activity.RESULT_OK
                target.dispatch(WallpaperSetResult(success))
            }
            1 -> {
                val result = value as OptionsSheetResult
                val itemId = result.selectedItemId
                target.dispatch(OptionItemSelected(itemId))
            }
            else -> {
                val result =
                    value as app.navigation2.DialogResults
                val action = result.selectedAction
                val id = result.id
                target.dispatch(DialogResults(id, action))
            }
        }
    }
}
