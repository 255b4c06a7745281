package app.settings;

/**
 * Base for settings events.
 */
public abstract class UiEvent implements mvi.UiEvent {
}
