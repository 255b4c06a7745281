/*
 * Each instance is fixed to one conversion by idx, and p1 is cast to the type that conversion
 * expects.
 */
package app.comments2

import androidx.compose.ui.text.input.TextFieldValue
import app.navigation2.OptionsSheetResult

/**
 * Forwards navigation results and text input to the comments view model as events.
 */
class ResultCallback(
    private val viewModel: CommentsViewModel,
    private val idx: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // 0 turns a dialog result into the local event, keeping its selected action and id. 1
        // turns an options sheet choice into CommentOptionSelected. 2 and any other value treat p1
        // as typed text.
        when (idx) {
            0 -> {
                val dialogResults = p1 as app.navigation2.DialogResults
                viewModel.onEvent(DialogResults(dialogResults.selectedAction, dialogResults.id))
            }
            1 -> {
                val optionsSheetResult = p1 as OptionsSheetResult
                viewModel.onEvent(CommentOptionSelected(optionsSheetResult.selectedItemId))
            }
            2 -> viewModel.onEvent(CommentTyped(p1 as TextFieldValue))
            else -> viewModel.onEvent(CommentTyped(p1 as TextFieldValue))
        }
    }
}
