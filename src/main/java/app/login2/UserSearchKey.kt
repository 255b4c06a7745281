/*
 * Search key holding one query string, serialized by UserSearchKeySerializer.
 */
package app.login2

import kotlinx.serialization.Serializable

@Serializable(with = UserSearchKeySerializer::class)
data class UserSearchKey(
    public  val searchQuery: String,
) : SearchKey() {
    override fun toString(): String = "UserSearch(searchQuery=$searchQuery)"
}
