package app.layout

/**
 * Download state of the wallpaper on the details page; written from its subclasses
 * (NotDownloadedState, DownloadingState, DownloadedState in app.comments.presentation).
 */
abstract class DownloadState
