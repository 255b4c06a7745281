package app.navigation

/**
 * Main state reducer that sets the settings flag (written from its caller WallpaperEventHandler,
 * which passes kind 1; it stood as Da.StateUpdater).
 */
class MainStateUpdater(private val kind: Int, private val value: Boolean) : (MainState) -> MainState {
    override fun invoke(state: MainState): MainState = state.copy(flag = value)
}
