/*
 * Collects the user repository's usersFlow into StateCollector kind 2. That kind stores each
 * UserStatus and recomputes shouldBuy for the selected wallpaper.
 */
package app.comments.presentation

import kotlinx.coroutines.CoroutineScope

class LoadWallpapersContinuation(
    private val owner: WallpaperDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.userRepository
            .usersFlow
            .collect(
                collector = StateCollector(
                    kind = 2,
                    owner = owner
                )
            )
    }
}
