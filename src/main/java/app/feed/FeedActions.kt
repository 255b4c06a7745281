package app.feed

/**
 * The notification button: opens notifications when signed in, else the login sheet. Written from
 * WallpaperViewModel and ActionDispatcher.
 */
object RetryAction : ScreenState()

/**
 * Loads the next page from the count already shown (the retry footer). Written from
 * WallpaperViewModel and ActionDispatcher.
 */
object LoadingAction : ScreenState()

/**
 * The more-users button: opens the user search for the current query. Written from
 * WallpaperViewModel and ActionDispatcher.
 */
object SortAction : ScreenState()
