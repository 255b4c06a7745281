package app.login2

/**
 * The current version's sign-in state: LoggedIn with the stored user, or LoggedOut. Written from
 * LoggedIn and from WallpaperWorker, which maps the stored user to one of the two. (LoginState.java
 * is the older dialog's state of the same name and stays out of the build.)
 */
sealed class LoginState
