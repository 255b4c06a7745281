package app.login2

/**
 * Login state when no user is stored; written from WallpaperWorker, which maps a null user to it.
 */
object LoggedOut : LoginState()
