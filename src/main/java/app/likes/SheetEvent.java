package app.likes;

import mvi.UiEvent;

/**
 * Common supertype so sheet events can go wherever a UiEvent is expected.
 */
public abstract class SheetEvent implements UiEvent {
}
