/*
 * Holds one required string key, serialized through ReportDownloadedRequestModelSerializer as
 * named in the annotation.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable(with = ReportDownloadedRequestModelSerializer::class)
public data class ReportDownloadedRequestModel(
    public val key: String,
) {
    public companion object Fields {
        @JvmField
        public val Companion = ResponseModelCompanion()
    }
}
