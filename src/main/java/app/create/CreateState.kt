/*
 * UI state of the create screen: content, a back-button override flag and the top button.
 */
package app.create

import app.content.BaseContent
import mvi.UiState

data class CreateState(
    val content: BaseContent,
    val overrideBackButton: Boolean,
    val topButton: TopButton
) :
    UiState
