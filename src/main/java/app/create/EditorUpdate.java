/*
 * Groups editor events that carry a new value, such as depth or selection.
 */
package app.create;

public abstract class EditorUpdate extends EditorEvent {
}
