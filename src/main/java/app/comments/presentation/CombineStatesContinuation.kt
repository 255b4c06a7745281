package app.comments.presentation

import app.keys.PrimaryWallpapersKey
import app.keys.SecondaryWallpapersKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class CombineStatesContinuation(
    private val owner: WallpaperDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * With combine, nothing is emitted until both keys have emitted once, then again whenever
     * either changes. The merged value must be a RepositoryResult for kind 1.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        combine(
            owner.repository.observe(
                key = PrimaryWallpapersKey
            ),
            owner.repository.observe(
                key = SecondaryWallpapersKey
            ),
            StatusMergeLambda(3, 1, null)
        )
            .collect(
                collector = StateCollector(
                    kind = 1,
                    owner = owner
                )
            )
    }
}
