/*
 * Request body resending the status and purchase fields, under the same JSON keys that
 * registration uses.
 */
package app.user.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only one_signal_id has a default, so it alone may be left out when constructing or decoding.
 */
@Serializable
@SerialName("com.parallax.data.user.model.network.UpdateUserStatusRequestModel")
data class UpdateUserStatusRequestModel(
    @SerialName("is_pro") val isProUser: Boolean,
    @SerialName("is_super_user") val isSuperUser: Boolean,
    @SerialName("bought_wallpapers") val boughtWallpapers: List<String>,
    @SerialName("bought_effects") val boughtEffects: List<String>,
    @SerialName("one_signal_id") val oneSignalId: String? = null
)
