/*
 * Removes the current wallpaper's local download. It drops its LOCAL cache keys and the entries
 * under its folder key in both sharedPreferences and AppPrefs. It then deletes the backup folder
 * in the background and sends a reload broadcast.
 */
package app.preview

import app.ads.util.delete
import app.model.folder.getFolder
import app.repo.wallpaper.QuerySource
import app.storage.deleteDirectory
import app.util.AppPrefs
import app.util.BroadcastSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private class DownloadWallpaperAction(private val viewModel: PreviewFragmentViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            wallpaperModel.value?.let { model ->
                viewModel.wallpaperRepository.removeKeys(model.key, QuerySource.LOCAL)
                sharedPreferences.delete(model.getFolder())
                AppPrefs.remove(model.getFolder())
                val folder = wallpaperStorageManager.getBackupFolder(model.getFolder())
                // The folder is deleted on the IO dispatcher and is not awaited, so the broadcast
                // below can go out before the files are gone.
                GlobalScope.launch(Dispatchers.IO) { wallpaperStorageManager.deleteDirectory(folder) }
                // A wallpaperType of -5 gets the user-theme reload broadcast; any other type, such
                // as 1, gets the download reload broadcast.
                if (model.wallpaperType.toInt() != -5) BroadcastSender.sendReloadDownloadBroadcast(model, false)
                else BroadcastSender.sendReloadUserThemeBroadcast(model, false)
            }
        }
    }
}
