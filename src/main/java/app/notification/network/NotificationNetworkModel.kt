/*
 * Describes one notification as received over the network, mapping snake_case JSON keys to Kotlin
 * properties. The time_stamp value is parsed by LocalDateTimeSerializer, and the included payload
 * goes through IncludedModelSerializer, which returns a user or wallpaper variant.
 */
package app.notification.network

import app.serialization.LocalDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

/**
 * No field has a default or is nullable, so a JSON object missing any key, including included,
 * fails to decode.
 */
@Serializable
@SerialName("com.parallax.data.notification.model.network.NotificationNetworkModel")
data class NotificationNetworkModel(val id: String,
                               val text: String,
                               @SerialName("notification_type")
                               val notificationType:Int,
                               @SerialName("primary_thumb")
                               val primaryThumb: String,
                               @SerialName("time_stamp")
                               @Serializable(LocalDateTimeSerializer::class)
                               val timeStamp: LocalDateTime,
                               @Serializable(IncludedModelSerializer::class)
                               val included: IncludedModel
){
    companion object
}
