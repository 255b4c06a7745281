package app.settings2

/**
 * The stored settings flags; written from WallpaperWorker, which builds it from the preferences and
 * reads darkMode back.
 */
data class SettingsState(
    val notifications: Boolean,
    val darkMode: Boolean
)
