package app.feed;

import app.mvi.UiEvent;

/**
 * Marker base for feed events that adds nothing to UiEvent.
 */
public abstract class UiEventBase implements UiEvent {
}
