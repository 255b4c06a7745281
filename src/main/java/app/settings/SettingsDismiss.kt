package app.settings

/**
 * The back tap on the settings toolbar; the view model answers it with Dismiss.
 */
object SettingsDismiss : UiEvent()
