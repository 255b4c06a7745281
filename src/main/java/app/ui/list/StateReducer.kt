package app.ui.list

import app.result.Success
import app.wallpaper.model.WallpaperModel
import paging.toContent
import paging.toError
import wallpaper.ListResult

/**
 * An empty result maps the load state to whole-screen content. Otherwise the items become Success,
 * with the footer taken from the load state.
 */
internal fun wallpaperStateReducer(result: ListResult): (ContentState) -> ContentState = { state ->
    if (result.items.isEmpty()) {
        ContentState(content = result.loadState.toContent())
    } else {
        // Items that are not WallpaperModel are dropped silently.
        val items = result.items.filterIsInstance<WallpaperModel>()
        ContentState(Success(items, result.loadState.toError()))
    }
}

/**
 * Keeps the other fields through copyWith and does not filter item types.
 */
internal fun commentsStateReducer(result: ListResult): (CommentsState) -> CommentsState = { state ->
    if (result.items.isEmpty()) {
        state.copyWith(content = result.loadState.toContent())
    } else {
        state.copyWith(
            content = Success(result.items, result.loadState.toError())
        )
    }
}

/**
 * Builds a fresh state from content alone, ignoring the previous state.
 */
internal fun settingsStateReducer(result: ListResult): (SettingsState) -> SettingsState = { state ->
    if (result.items.isEmpty()) {
        SettingsState(
            content = result.loadState.toContent()
        )
    } else {
        SettingsState(
            content = Success(result.items, result.loadState.toError())
        )
    }
}

internal fun likeStateReducer(result: ListResult): (LikesState) -> LikesState = { state ->
    if (result.items.isEmpty()) {
        state.copyWith(content = result.loadState.toContent())
    } else {
        state.copyWith(
            content = Success(result.items, result.loadState.toError())
        )
    }
}

/**
 * Same filtering as the wallpaper reducer, and the previous state is also ignored.
 */
internal fun followStateReducer(result: ListResult): (FollowsState) -> FollowsState = { state ->
    if (result.items.isEmpty()) {
        FollowsState(content = result.loadState.toContent())
    } else {
        val items = result.items.filterIsInstance<WallpaperModel>()
        FollowsState(
            content = Success(items, result.loadState.toError())
        )
    }
}

internal fun userStateReducer(result: ListResult): (UserSearchState) -> UserSearchState = { state ->
    if (result.items.isEmpty()) {
        state.copy(content = result.loadState.toContent())
    } else {
        state.copy(
            content = Success(result.items, result.loadState.toError())
        )
    }
}

internal fun profileStateReducer(result: ListResult): (ProfileState) -> ProfileState = { state ->
    if (result.items.isEmpty()) {
        state.copy(content = result.loadState.toContent())
    } else {
        state.copy(
            content = Success(result.items, result.loadState.toError())
        )
    }
}
