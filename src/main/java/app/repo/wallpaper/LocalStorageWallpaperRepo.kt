/*
 * Lists wallpapers saved in the backup folder and keeps only files whose names map to a model,
 * wrapping each in a ModelContainer, newest first when sorting succeeds.
 */
package app.repo.wallpaper

import app.analytics.AnalyticsEvents
import app.util.AppUtils
import app.util.FileUtils
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalStorageWallpaperRepo {

    suspend fun getDownloaded(): List<ModelContainer<LWPModel>>? {
        // listFiles returns null when the backup root is not a readable directory, so the caller
        // gets null rather than an empty list.
        val files = FileUtils.getBackupRoot().listFiles() ?: return null
        return withContext(Dispatchers.IO) {
            try {
                files
                    .sortedWith(ModifiedTimeComparator())
                    .filter { AppUtils.modelFromFileName(it.name) != null }
                    .map { ModelContainer(AppUtils.modelFromFileName(it.name)!!, 3) }
            } catch (ex: Exception) {
                AnalyticsEvents.INSTANCE.logException(ex)
                // Sorting failed: fall back to the unsorted file list
                files
                    .filter { AppUtils.modelFromFileName(it.name) != null }
                    .map { ModelContainer(AppUtils.modelFromFileName(it.name)!!, 3) }
            }
        }
    }

    // Orders files newest first
    private class ModifiedTimeComparator : Comparator<File> {
        override fun compare(o: File, o1: File): Int {
            // Negating the timestamps reverses the order: times 200 and 100 become -200 and -100,
            // so the file modified at 200 comes first.
            return compareValues(-o.lastModified(), -o1.lastModified())
        }
    }
}
