/*
 * Eight constants; their declaration order fixes each ordinal.
 */
package app.feed;

public enum ScreenItem {
    WALLPAPER_TITLE,
    TOP_USERS,
    TOP_USERS_TITLE,
    WALLPAPER,
    LOADING,
    RETRY,
    USER,
    SHOW_MORE
}
