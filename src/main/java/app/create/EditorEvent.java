/*
 * Common base that marks editor events as UI events of the mvi package.
 */
package app.create;

import mvi.UiEvent;

public abstract class EditorEvent implements UiEvent {


}
