package app.notifications3;

import mvi.UiEvent;

/**
 * Common base for list scroll events, dispatched as UiEvent.
 */
public abstract class ListScrollItem implements UiEvent {
}
