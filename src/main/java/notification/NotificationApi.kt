package notification

/**
 * The Retrofit service the app's Koin module creates as NotificationApi. No code of the app calls
 * a member of it, so it declares none.
 */
interface NotificationApi
