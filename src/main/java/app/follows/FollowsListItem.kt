package app.follows

/**
 * Keys and content types of the follows list's footers (written from its caller,
 * FollowsListContent).
 */
enum class FollowsListItem {
    LOADING,
    RETRY,
}
