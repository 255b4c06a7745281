/*
 * Request body for registering a user: kotlinx.serialization maps each property to the snake_case
 * JSON key named in its annotation.
 */
package app.user.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the four trailing nullable fields have defaults, so a caller can leave them out. A Json
 * format with encodeDefaults off drops them from the output.
 */
@Serializable
@SerialName("com.parallax.data.user.model.network.RegisterUserRequestModel")
data class RegisterUserRequestModel(
    @SerialName("login_id") val loginId: String,
    @SerialName("login_type") val loginType: Int,
    @SerialName("is_pro") val isProUser: Boolean,
    @SerialName("is_super_user") val isSuperUser: Boolean,
    @SerialName("bought_wallpapers") val boughtWallpapers: List<String>,
    @SerialName("bought_effects") val boughtEffects: List<String>,
    @SerialName("one_signal_id") val oneSignalId: String? = null,
    @SerialName("name") val userName: String? = null,
    @SerialName("profile_pic") val profilePic: String? = null,
    @SerialName("email") val email: String? = null,
)
