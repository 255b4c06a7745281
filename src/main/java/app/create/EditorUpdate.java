package app.create;

import app.mvi.UiUpdate;

/**
 * Marker base for editor state updates; the concrete updates extend it.
 */
public abstract class EditorUpdate implements UiUpdate {
}
