/*
 * Collects the repository flow for the owner's key into StateCollector kind 3. That kind casts
 * each value to FeedPage and reduces it into state with SettingsReducer.
 */
package app.comments.presentation

import kotlinx.coroutines.CoroutineScope

class CollectSettingsContinuation(
    private val owner: WallpaperDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.wallpaperRepository
            .observe(
                key = owner.key
            )
            .collect(
                collector = StateCollector(
                    kind = 3,
                    owner = owner
                )
            )
    }
}
