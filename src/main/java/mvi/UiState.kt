package mvi

/**
 * Marker for a screen's state held by an MviViewModel.
 */
interface UiState
