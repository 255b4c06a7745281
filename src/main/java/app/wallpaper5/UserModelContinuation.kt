/*
 * When "user_model" is present, parses it as a JSON object with the hub's Json and loads it as
 * profile state.
 */
package app.wallpaper5

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

suspend fun userModelContinuation(values: Map<String?, Any?>, hub: ComponentHub): Unit {
    val userModel = values["user_model"]
    if (userModel != null) {
        ComponentHub.loadProfileState(hub, (hub.extra!!.value as Json).parseToJsonElement(userModel as String).jsonObject)
    }
}
