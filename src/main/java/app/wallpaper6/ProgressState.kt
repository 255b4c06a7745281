package app.wallpaper6

/**
 * Download state of one wallpaper in [LayerDownloader]: [Progress], [Success] or [Failed].
 */
abstract class ProgressState
