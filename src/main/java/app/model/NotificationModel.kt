package app.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * secondaryThumb is the only nullable field, but Gson fills fields reflectively, so a missing key
 * still leaves null.
 */
data class NotificationModel(
    @SerializedName("text")
    val text: String,
    @SerializedName("notification_type")
    val notificationType: Int,
    @SerializedName("type")
    override val type: Int,
    @SerializedName("primary_thumb")
    val primaryThumb: String,
    @SerializedName("secondary_thumb")
    val secondaryThumb: String?,
    @SerializedName("time_stamp")
    val timeStamp: Date,
    @SerializedName("included")
    val included: UserWallpaper,
    @SerializedName("id")
    override val id: String
) : ContentItem()
