/*
 * Returns the ReportDownloadedRequestModelSerializer singleton as this companion's KSerializer.
 */
package app.model2;

public final class ResponseModelCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ReportDownloadedRequestModelSerializer.INSTANCE;
    }
}
