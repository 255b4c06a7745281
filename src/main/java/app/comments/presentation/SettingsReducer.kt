package app.comments.presentation

import app.feed.FeedPage

/**
 * Reducer StateCollector sets for each page of the pager's key (kind 10): the view model's pages
 * and content from [result]. Written from its caller.
 */
class SettingsReducer(
    private val result: FeedPage,
    private val kind: Int,
    private val owner: WallpaperDetailsViewModel,
) : (WallpaperDetailsState) -> WallpaperDetailsState {
    override fun invoke(state: WallpaperDetailsState): WallpaperDetailsState =
        owner.pageContent(result, state)
}
