/*
 * Merges the repository flows for two keys, each mapped to a LayerState, into one LayerState
 * through StatusMergeLambda. It feeds the result to StateCollector kind 1, which rebuilds the
 * owner's selectable ids.
 */
package app.comments.presentation

import app.wallpaper.users.StatusMergeLambda
import app.wallpaper2.FirstSource as PrimaryWallpapersKey
import app.wallpaper2.SecondSource as SecondaryWallpapersKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import layers.LayerState

class CombineStatesContinuation(
    private val owner: WallpaperDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // combine emits only after both sources have emitted once. After that it emits whenever
        // either source emits, pairing the new value with the other source's latest one.
        combine(
            owner.wallpaperRepository.observe(
                key = PrimaryWallpapersKey
            ).map { LayerState(it.items, it.meta) },
            owner.wallpaperRepository.observe(
                key = SecondaryWallpapersKey
            ).map { LayerState(it.items, it.meta) },
            StatusMergeLambda(3, 1, null) as suspend (LayerState, LayerState) -> LayerState
        )
            .collect(
                collector = StateCollector(
                    kind = 1,
                    owner = owner
                )
            )
    }
}
