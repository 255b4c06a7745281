/*
 * Three load states with no data of their own; ordinal order is IDLE, LOADING, FAILURE.
 */
package wallpaper;

public enum LoadState {
    IDLE,
    LOADING,
    FAILURE;

    LoadState() {
    }
}
