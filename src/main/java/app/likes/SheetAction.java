package app.likes;

import mvi.UiAction;

/**
 * Common supertype for the actions given to LikesViewModel.onAction.
 */
public abstract class SheetAction implements UiAction {
}
