/*
 * Loading, success and error phases for the first load and later pages, plus empty and signed-out
 * states.
 */
package app.notification.ui;

public enum LoadState {
    INITIAL_LOADING,
    INITIAL_SUCCESS,
    INITIAL_ERROR,
    RANGE_LOADING,
    RANGE_SUCCESS,
    RANGE_ERROR,
    EMPTY,
    USER_NOT_LOGGED_IN
}
