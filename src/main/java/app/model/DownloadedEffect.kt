/*
 * Serializable record pairing a string key with a Long size.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadedEffect(
    val key: String,
    val size: Long,
)
