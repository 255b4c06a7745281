/*
 * Lists three content states; no behavior is attached to them here.
 */
package app.player;

public enum ContentState {
    LAYER,
    RETRY,
    LOADING,
}
