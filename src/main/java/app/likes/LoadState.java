/*
 * Three-valued status with no data or behaviour of its own, with ordinals 0 to 2 in declared
 * order.
 */
package app.likes;

public enum LoadState {
    USERS,
    LOADING,
    RETRY
}
