package app.ui.list

/**
 * Keys and content types of the posts grid's footers (written from its caller,
 * wallpaperGridContent).
 */
internal enum class GridFooter {
    LOADING,
    RETRY,
}
