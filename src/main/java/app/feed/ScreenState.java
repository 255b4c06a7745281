/*
 * Common base for the screen's events; the loaders here cast it to concrete subtypes.
 */
package app.feed;

import mvi.UiEvent;

public abstract class ScreenState implements UiEvent {
}
