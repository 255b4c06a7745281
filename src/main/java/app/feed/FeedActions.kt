package app.feed

/**
 * Retry: loads the next page from the count already shown, page 0 when nothing has loaded (the
 * error view's and the error footer's retry, ActionDispatcher 0 and 4). Written from
 * WallpaperViewModel and ActionDispatcher.
 */
object RetryAction : ScreenState()

/**
 * The notification button: opens notifications when signed in, else the login sheet. Written from
 * WallpaperViewModel and ActionDispatcher.
 */
object LoadingAction : ScreenState()

/**
 * The more-users button: opens the user search for the current query. Written from
 * WallpaperViewModel and ActionDispatcher.
 */
object SortAction : ScreenState()
