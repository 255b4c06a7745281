package syncapi

/**
 * The Retrofit service the app's Koin module creates as SyncApi. No code of the app calls a
 * member of it, so it declares none.
 */
interface SyncApi
