package app.feed

/**
 * Keys and content types of the feed's fixed lazy items.
 */
enum class ItemOption {
    TOP_USERS_TITLE,
    TOP_USERS,
    WALLPAPER_TITLE,
    LOADING,
    RETRY,
    SHOW_MORE,
}
