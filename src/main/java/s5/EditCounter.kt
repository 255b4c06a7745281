package s5

import app.util.FileUtils

/** How many wallpapers the user has made in the editor: the edits it keeps. */
object EditCounter {
    fun getCount(): Int = FileUtils.getOrCreateBackupFolder("data_edit").list()?.size ?: 0
}
