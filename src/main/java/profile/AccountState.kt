/*
 * Immutable UI state for the profile screen, emitted by ProfileViewModel.
 */
package profile

import mvi.UiState

data class AccountState(
    val imageUrl: String?,
    val userName: String,
    val buttonEnabled: Boolean,
    val buttonLoading: Boolean,
) : UiState
