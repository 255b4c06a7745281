/*
 * Collects the repository's settings, skipping consecutive equal values, and passes each new
 * WallpaperSettings to a StateUpdater built with the owner and 0.
 */
package app.settings

import app.feed.state.WallpaperSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class LoadSettingsCollector(
    private val owner: SettingsViewModel
) {
    suspend operator fun invoke() {
        owner.analytics.repository.data.distinctUntilChanged().collect(
            StateUpdater(owner, 0) as FlowCollector<WallpaperSettings>
        )
    }
}
