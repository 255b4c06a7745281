package app.search.ui

/**
 * Where a search list's first page (initialLoadState) or a later page (paginatedLoadState) stands.
 */
enum class LoadState {
    LOADING,
    SUCCESS,
    ERROR,

    /**
     * The first page came back with nothing.
     */
    EMPTY
}
