/*
 * Abstract base linking this package's events to mvi.UiEvent, which is written fully qualified
 * because of the shared simple name.
 */
package app.comments.presentation;

public abstract class UiEvent implements mvi.UiEvent {
}
