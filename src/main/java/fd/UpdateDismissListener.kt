package fd

import android.content.DialogInterface
import wd.Preferences

/** A dismissed update dialog is not offered again for latestVersion, unless it is mandatory. */
class UpdateDismissListener(private val latestVersion: Long) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        Preferences.putInt(latestVersion.toInt(), "canceled_version")
    }
}
