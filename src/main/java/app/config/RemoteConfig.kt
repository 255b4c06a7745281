package app.config

/**
 * The addresses the settings screen's about section opens, as the remote configuration gives them;
 * written from SettingsViewModel, which reads each one when its row is tapped.
 */
interface RemoteConfig {
    val feedbackUrl: String
    val communityUrl: String
    val tutorialsUrl: String
    val privacyPolicyUrl: String
    val aboutUsUrl: String
}
