package app.result

/**
 * Footer of a loaded list: a next page is loading, or it failed to load.
 */
enum class FeedError {
    LOADING,
    ERROR
}
