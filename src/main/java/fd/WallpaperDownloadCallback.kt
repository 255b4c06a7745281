package fd

import app.ads.util.showToast
import com.google.gson.JsonElement
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.MainActivity
import com.w3d.core.api.BaseApiHelper

/**
 * Answers the old main screen's wallpaper download: action runs once it is in, a failure is told.
 */
class WallpaperDownloadCallback(private val activity: MainActivity, private val action: () -> Unit) :
    BaseApiHelper.ResponseCallback {
    override fun onResponse(json: JsonElement?, payload: Any?, requestCode: Int) {
        if (!activity.isFinishing) action()
    }

    override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) = failed()

    override fun onFailure(errorCode: Int, errorMsg: String?, payload: Any?, requestCode: Int) = failed()

    private fun failed() {
        if (!activity.isFinishing) activity.showToast(activity.getString(R.string.download_failed))
    }
}
