package app.notification.network

import kotlinx.serialization.Serializable

/**
 * What a notification refers to: an [IncludedUser] or an [IncludedWallpaper], told apart by
 * [IncludedModelSerializer].
 */
@Serializable(with = IncludedModelSerializer::class)
sealed class IncludedModel
