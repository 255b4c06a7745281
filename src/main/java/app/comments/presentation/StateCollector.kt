/*
 * Turns values from the view model's flows into state updates, picking a branch by kind. Kind 0
 * takes a progress map, kind 1 a merged LayerState, kind 2 a UserStatus, and any other kind a
 * FeedPage. Each branch caches what it received on the owner (progressMap, selectableIds or
 * userStatus) before calling owner.setState with a reducer. Because every branch casts its value,
 * the kind must match the flow that feeds it, or the cast throws ClassCastException.
 */
package app.comments.presentation

import kotlinx.coroutines.flow.FlowCollector
import app.feed.FeedPage
import app.wallpaper.model.KeyedItem as WallpaperItem
import app.wallpaper.model.PaidWallpaperType
import app.wallpaper.model.WallpaperModelHome as WallpaperModel
import app.user.model.UserStatus
import app.wallpaper6.Failed as Progress2
import app.wallpaper6.Progress
import layers.LayerState as RepositoryResult
import mvi.MviEffect

class StateCollector(
    private val kind: Int,
    private val owner: WallpaperDetailsViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
            // Reflect the selected wallpaper's entry of the progress map in the state
            val hashmap = (value as Map<String, Any>)

            // The map is stored before the id check, so it is kept even when no entry matches the
            // selected id.
            owner.progressMap = hashmap
            if (owner.progressMap.keys.contains(owner.selectedId)) {
                // A Progress entry goes into state through ResultHandler. A failure entry first
                // launches an error effect and then sets ProgressEvent kind 3. Any other entry
                // leaves state unchanged.
                when (val state = owner.progressMap[owner.selectedId]) {
                    is Progress -> owner.setState(
                        ResultHandler(
                            errorCode = 4,
                            downloadProgress = state
                        ) as (WallpaperDetailsState) -> WallpaperDetailsState
                    )

                    is Progress2 -> {
                        owner.launch(
                            ErrorMessageCoroutine(
                                1,
                                null
                            ) as suspend () -> MviEffect
                        )
                        owner.setState(
                            ProgressEvent(
                                kind = 3
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
            1 -> {
                val feedData = (value as RepositoryResult)
                // Keys go into a set, so duplicates collapse. For example, items keyed a, b, a
                // give {a, b}; with selectedId b this sets ProgressEvent kind 4, and with
                // selectedId c it sets kind 5.
                owner.selectableIds = (feedData.items as Iterable<WallpaperItem>).map { wallpaper -> wallpaper.key }.toSet()
                if (owner.selectableIds.contains(element = owner.selectedId)) {
                    owner.setState(
                        ProgressEvent(
                            kind = 4
                        )
                    )
                } else {
                    owner.setState(
                        ProgressEvent(
                            kind = 5
                        )
                    )
                }
            }
            2 -> {
                val status = (value as UserStatus)
                // userStatus is saved even when content is null or the selected wallpaper is
                // absent, and in those cases no state update follows. Otherwise, enabled is true
                // only for a WallpaperModel with a PaidWallpaperType.
                owner.userStatus = status
                (owner.getContent()?.data as Iterable<WallpaperItem>?)
                    ?.find { wallpaper -> wallpaper.key == owner.selectedId }
                    ?.let { wallpaper ->
                        owner.setState(
                            StateReducer(
                                kind = 0,
                                enabled = wallpaper is WallpaperModel && wallpaper.wallpaperType is PaidWallpaperType,
                                payload = AccessCheck(
                                    status = status,
                                    kind = 6,
                                    wallpaper = wallpaper
                                )
                            ) as (WallpaperDetailsState) -> WallpaperDetailsState
                        )
                    }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here and must receive a FeedPage.
                val data = (value as FeedPage)

                owner.setState(
                    SettingsReducer(
                        result = data,
                        kind = 10,
                        owner = owner
                    )
                )
            }
}

}
}
