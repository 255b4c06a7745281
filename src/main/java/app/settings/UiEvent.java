package app.settings;

import wa.MviEvent;

/**
 * Base for settings events; NavigateAction is one of them.
 */
public abstract class UiEvent implements MviEvent {
}
