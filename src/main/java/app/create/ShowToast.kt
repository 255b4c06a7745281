package app.create

import app.resources.Resource

/**
 * Editor event whose text resource is shown as a toast.
 */
data class ShowToast(val text: Resource) : EditorEvent()
