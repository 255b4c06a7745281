/*
 * Abstract base tying this package's screen states to mvi.UiState; it declares no members.
 */
package app.comments.presentation;

import mvi.UiState;

public abstract class ScreenState implements UiState {
}
