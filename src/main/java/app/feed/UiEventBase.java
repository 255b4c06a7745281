package app.feed;

import mvi.UiEvent;

/**
 * Marker base for feed events that adds nothing to UiEvent.
 */
public abstract class UiEventBase implements UiEvent {
}
