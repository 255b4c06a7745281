package app.create

import app.navigation2.Route
import kotlinx.serialization.Serializable

/**
 * Route of the editor; key names the saved project to open, null starts a new one.
 */
@Serializable
data class EditorRoute(val key: String? = null) : Route
