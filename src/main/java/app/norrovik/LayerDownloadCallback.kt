package app.norrovik

import app.ui.widgets.ProgressDialogFragment
import app.util.ShowToastTextAction
import com.`in`.w3d.R
import lib.download.FileDownloadJob
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Writes a layer (or its depth mask) the chooser downloads into outFile and shows the progress in
 * the dialog; the dialog closes when the download ends. A failed download leaves no partial file.
 */
class LayerDownloadCallback(
    private val fragment: NorroVikFragment,
    private val dialog: ProgressDialogFragment,
    private val outFile: File
) : FileDownloadJob.Callback {

    override fun onError(url: String, statusCode: Int, errorMessage: String?) {
        dialog.dismissIfShowing()
        if (outFile.exists()) outFile.delete()
        if (statusCode != -1 && fragment.isAdded) ShowToastTextAction(fragment.getString(R.string.no_internet_body)).invoke()
    }

    override fun openStream(url: String): OutputStream? = try {
        outFile.parentFile?.mkdirs()
        FileOutputStream(outFile)
    } catch (e: java.io.IOException) {
        null
    }

    override fun onProgress(url: String, percentage: Int) = dialog.setProgress(percentage)

    override fun isComplete(url: String, contentLength: Int): Boolean = contentLength < 0 || outFile.length() == contentLength.toLong()

    override fun onSuccess(url: String) = dialog.dismissIfShowing()
}
