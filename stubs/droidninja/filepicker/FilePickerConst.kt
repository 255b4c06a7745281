/*
 * Stand-in for droidninja.filepicker.FilePickerConst (the FilePicker library, not served by any
 * registry): the result extra FilePickerActivity returns the picked files in.
 */
package droidninja.filepicker

object FilePickerConst {
    const val KEY_SELECTED_MEDIA = "SELECTED_PHOTOS"
}
