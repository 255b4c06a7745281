package app.create

import app.resources.Resource

/**
 * Editor effect whose text resource is shown as a toast.
 */
data class ShowToast(val text: Resource) : EditorEffect()
