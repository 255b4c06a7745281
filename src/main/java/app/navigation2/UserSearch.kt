/*
 * Serializable value with one query string, using the plugin-generated serializer.
 */
package app.navigation2

import kotlinx.serialization.Serializable

@Serializable
data class UserSearch(val query: String): ViewModelHelper()
