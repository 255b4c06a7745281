/*
 * Reports the layer set's key as downloaded to the source, logging any exception to the crash
 * reporter instead of propagating it.
 */
package app.wallpaper6

import analytics.firebase.FirebaseErrorReporter
import app.model2.ReportDownloadedRequestModel
import app.wallpaper.model.KeyedItem

suspend fun LayerDownloader.reportDownloaded(layers: KeyedItem) {
    try {
        source.reportDownloaded(ReportDownloadedRequestModel(layers.key))
    } catch (ignored: Exception) {
        (crashReporter as FirebaseErrorReporter).logException(ignored, mapOf("API call" to "reportDownloaded"))
    }
}
