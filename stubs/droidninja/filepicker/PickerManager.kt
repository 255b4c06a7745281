/*
 * Stand-in for droidninja.filepicker.PickerManager (the FilePicker library, not served by any
 * registry): the options the next FilePickerActivity opens with. Only the members the old layer
 * chooser (app/norrovik/NorroVikFragment) sets.
 */
package droidninja.filepicker

import android.net.Uri

object PickerManager {
    /** Files already picked, shown as selected. */
    val selectedFiles = ArrayList<Uri>()
    /** How many files may be picked; -1 for no limit. */
    var maxCount = -1
    var title: String? = null
    var showVideos = false
    var showGif = false
    var enableCamera = false
    var showFolderView = true
    var enableImagePicker = true
    /** The requested screen orientation; -1 leaves it to the device. */
    var orientation = -1
}
