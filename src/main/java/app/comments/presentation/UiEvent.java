package app.comments.presentation;

import app.mvi.MviEvent;

/**
 * Common base for this screen's events; adds nothing beyond the MviEvent contract.
 */
public abstract class UiEvent implements MviEvent {
}
