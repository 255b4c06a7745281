/*
 * Request body updating profile picture and name; both are nullable without defaults, so callers
 * must pass each.
 */
package app.user.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.user.model.network.UpdateUserInfoRequestModel")
data class UpdateUserInfoRequestModel(
    @SerialName("profile_pic") val profilePic: String?,
    @SerialName("name") val name: String?,
)
