/*
 * Builds reducers that fold one feed page result into a screen's state. Each function takes a
 * result and returns a function from the old state to the new one, which is then applied through
 * setState. If the result has no items, the page metadata becomes the whole content through
 * toContent. Otherwise the content becomes a Success that holds the items, with a footer derived
 * by toError.
 */
package app.ui.list

import app.result.Success
import app.wallpaper.model.WallpaperModel
import paging.toContent
import paging.toError
import app.comments2.CommentsState
import app.feature.list.UserSearchState
import app.feed.FeedPage as ListResult
import app.follows.FollowsState
import app.likes.LikesState
import app.profile.ProfileState

/**
 * Ignores the previous state and builds a new ContentState from the result alone.
 */
internal fun wallpaperStateReducer(result: ListResult): (ContentState) -> ContentState = { state ->
    if (result.items.isEmpty()) {
        ContentState(content = result.meta.toContent())
    } else {
        // Drops every item that is not a WallpaperModel. A non-empty page with no wallpapers still
        // yields a Success with an empty list rather than taking the toContent branch.
        val items = result.items.filterIsInstance<WallpaperModel>()
        ContentState(Success(items, result.meta.toError()))
    }
}

/**
 * Copies the previous state, so only the content field changes.
 */
internal fun commentsStateReducer(result: ListResult): (CommentsState) -> CommentsState = { state ->
    if (result.items.isEmpty()) {
        state.copy(content = result.meta.toContent())
    } else {
        state.copy(
            content = Success(result.items, result.meta.toError())
        )
    }
}

/**
 * Like the wallpaper reducer, it discards the previous SettingsState and builds a new one.
 */
internal fun settingsStateReducer(result: ListResult): (SettingsState) -> SettingsState = { state ->
    if (result.items.isEmpty()) {
        SettingsState(
            content = result.meta.toContent()
        )
    } else {
        SettingsState(
            content = Success(result.items, result.meta.toError())
        )
    }
}

internal fun likeStateReducer(result: ListResult): (LikesState) -> LikesState = { state ->
    if (result.items.isEmpty()) {
        state.copy(content = result.meta.toContent())
    } else {
        state.copy(
            content = Success(result.items, result.meta.toError())
        )
    }
}

internal fun followStateReducer(result: ListResult): (FollowsState) -> FollowsState = { state ->
    if (result.items.isEmpty()) {
        state.copy(content = result.meta.toContent())
    } else {
        // Applies the same WallpaperModel filter as the wallpaper reducer, so follow content only
        // ever holds wallpapers.
        val items = result.items.filterIsInstance<WallpaperModel>()
        state.copy(
            content = Success(items, result.meta.toError())
        )
    }
}

internal fun userStateReducer(result: ListResult): (UserSearchState) -> UserSearchState = { state ->
    if (result.items.isEmpty()) {
        state.copy(content = result.meta.toContent())
    } else {
        state.copy(
            content = Success(result.items, result.meta.toError())
        )
    }
}

internal fun profileStateReducer(result: ListResult): (ProfileState) -> ProfileState = { state ->
    if (result.items.isEmpty()) {
        state.copy(content = result.meta.toContent())
    } else {
        state.copy(
            content = Success(result.items, result.meta.toError())
        )
    }
}
