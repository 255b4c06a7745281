package res

import app.resources.Resource
import com.`in`.w3d.R

/**
 * The editor's labels (written from their caller, PickerScreen).
 */
object Strings {
    val outlinedActionLabel: Resource = Resource(R.string.editor_preview)
    val primaryActionLabel: Resource = Resource(R.string.editor_next)
    val emptyTitle: Resource = Resource(R.string.editor_empty_title)
    val emptyAction: Resource = Resource(R.string.editor_empty_action)
}
