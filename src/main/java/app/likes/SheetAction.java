/*
 * Base type for sheet actions such as ListScrolled, so they can be passed wherever a UiEvent is
 * expected.
 */
package app.likes;

import mvi.UiEvent;

public abstract class SheetAction implements UiEvent {
}
