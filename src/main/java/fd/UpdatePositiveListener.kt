package fd

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.ads.util.showToast
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.MainActivity
import wd.Preferences

/**
 * Opens the app's store page for the update (request code 102, after which the screen checks
 * again, so a mandatory update is asked for until it is installed). An update that is not
 * mandatory is not offered again for latestVersion.
 */
class UpdatePositiveListener(
    private val mandatory: Boolean,
    private val activity: MainActivity,
    private val latestVersion: Long
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!mandatory) Preferences.putInt(latestVersion.toInt(), "canceled_version")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivityForResult(intent, 102)
        } catch (e: ActivityNotFoundException) {
            activity.showToast(activity.getString(R.string.no_play_store))
        }
    }
}
