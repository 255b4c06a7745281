/*
 * Holds one notification parsed by Gson, mapping snake_case JSON names to fields such as the
 * timestamp and attached wallpaper, and exposes it as a ContentItem.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class NotificationModel(
    @SerializedName("text")
    val text: String,
    @SerializedName("notification_type")
    val notificationType: Int,
    @SerializedName("type")
    @JvmField val type: Int,
    @SerializedName("primary_thumb")
    val primaryThumb: String,
    @SerializedName("secondary_thumb")
    val secondaryThumb: String?,
    @SerializedName("time_stamp")
    val timeStamp: Date,
    @SerializedName("included")
    val included: UserWallpaper,
    @SerializedName("id")
    @JvmField val id: String
) : ContentItem() {
    // ContentItem is Java: its abstract getters are met by functions over the fields
    override fun getType(): Int = type
    override fun getId(): String = id
}
