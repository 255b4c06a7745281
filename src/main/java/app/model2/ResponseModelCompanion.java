package app.model2;

public final class ResponseModelCompanion {
    /**
     * Returns the shared ReportDownloadedRequestModelSerializer instance on every call.
     */
    public final Pd.a_2 serializer() {
        return ReportDownloadedRequestModelSerializer.INSTANCE;
    }
}
