package app.wallpaper6

import app.logging.reportError
import java.nio.file.Path

/**
 * Downloads the archive at [managerDir] from [miniUrl] when
 * [LayerDownloader.isExtractionNeeded] says so, then extracts it.
 * Returns false when any step throws; the error is reported first.
 */
internal suspend fun checkAndFetchContinuation(
    repository: LayerDownloader,
    managerDir: Path,
    miniUrl: String,
): Boolean {
    return try {
        // Returning from inside try still yields true; no download happens.
        if (!repository.isExtractionNeeded(managerDir)) return true

        val downloaded = repository.runOnIo(
            miniUrl,
            managerDir,
            ProgressLambda(0)
        )
        // The download result is passed on to extraction rather than checked here.
        repository.extractZipIfNeeded(managerDir, downloaded)
        true
    } catch (error: Exception) {
        reportError(repository.crashReporter, error)
        false
    }
}
