package app.comments.presentation;

import app.mvi.MviState;

/**
 * Base for this screen's states; adds nothing beyond the MviState contract.
 */
public abstract class ScreenState implements MviState {
}
