package app.comments.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.navigation2.OptionsSheetResult
import app.wallpaper6.Progress

/**
 * Maps a launcher result to a UI event. Kind 0 is an activity result, kind 1 a navigation result,
 * kind 4 the download progress reducer StateCollector sets, and any other kind a dialog result.
 */
internal class ResultHandler(
    private val target: WallpaperDetailsViewModel?,
    private val kind: Int,
    private val downloadProgress: Progress? = null
) : (Any?) -> Any? {
    constructor(errorCode: Int, downloadProgress: Progress) : this(null, errorCode, downloadProgress)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A value whose type does not match kind throws ClassCastException.
                val result = value as ActivityResult
                // Any result code other than RESULT_OK, including cancellation, counts as failure.
                val success = result.resultCode == Activity.RESULT_OK
                target!!.dispatch(WallpaperSetResult(success))
            }
            1 -> {
                val result = value as OptionsSheetResult
                val itemId = result.selectedItemId
                target!!.dispatch(OptionItemSelected(itemId))
            }
            4 -> return (value as WallpaperDetailsState).copy(downloadState = DownloadingState(downloadProgress!!.progress))
            else -> {
                val result =
                    value as app.navigation2.DialogResults
                val action = result.selectedAction
                val id = result.id
                target!!.dispatch(DialogResults(id, action))
            }
        }
        return Unit
    }
}
