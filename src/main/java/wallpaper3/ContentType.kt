package wallpaper3

/**
 * Content types (and the footers' keys) of the favourites grid (written from its caller,
 * LazyGridContent).
 */
enum class ContentType {
    DATA,
    LOADING,
    RETRY,
}
