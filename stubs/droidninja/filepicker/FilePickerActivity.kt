/*
 * Stand-in for droidninja.filepicker.FilePickerActivity (the FilePicker library, not served by any
 * registry): it hands the pick to the system's document picker (images, several when
 * PickerManager.maxCount allows) and returns the picked files as Media under
 * FilePickerConst.KEY_SELECTED_MEDIA.
 */
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import droidninja.filepicker.models.Media

class FilePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PickerManager.maxCount != 1)
        PickerManager.title?.let { intent.putExtra(Intent.EXTRA_TITLE, it) }
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uris = ArrayList<Uri>()
        data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) data?.data?.let { uris.add(it) }
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val limit = if (PickerManager.maxCount > 0) PickerManager.maxCount else uris.size
        val media = ArrayList(uris.take(limit).map { Media(displayName(it), it, contentResolver.getType(it)) })
        PickerManager.selectedFiles.clear()
        PickerManager.selectedFiles.addAll(media.map { it.path })
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, media))
        finish()
    }

    /** The file's name without its extension, from the provider, else the uri's last segment. */
    private fun displayName(uri: Uri): String {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "picked"
        return name.substringBeforeLast('.')
    }
}
