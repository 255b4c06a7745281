package app.model2

@Pd.g
public data class ReportDownloadedRequestModel(
    public val key: String,
) {
    public companion object Fields {
        @JvmField
        public val Companion = ReportDownloadedRequestModelCompanion()
    }
}
