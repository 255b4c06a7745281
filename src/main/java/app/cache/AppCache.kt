package app.cache

/**
 * The layer download cache DownloadState holds (app/di KoinDefinition builds DownloadState with
 * it); written from its callers, none of which in the build uses a member yet.
 */
class AppCache
