package app.create

import app.content.BaseContent
import mvi.UiState

/**
 * Editor screen state: [EmptyAction] or [EditorContent], the loading flag and the top button.
 */
data class EditorUiState(
    val content: BaseContent,
    val isLoading: Boolean,
    val topButton: TopButton,
    // The screen's confirmation dialog (PickerScreen's BackStackContent); nothing opens it yet.
    val showDialog: Boolean = false
) : UiState
