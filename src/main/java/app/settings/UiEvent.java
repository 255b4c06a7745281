package app.settings;

/**
 * Base for settings events; NavigateAction is one of them.
 */
public abstract class UiEvent implements mvi.UiEvent {
}
