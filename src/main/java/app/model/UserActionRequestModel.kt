package app.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for blocking (block true) or unblocking (block false) the user given as user_id.
 */
data class UserActionRequestModel(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("block")
    val block: Boolean,
)
