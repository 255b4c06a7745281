package fd

import android.content.DialogInterface
import com.`in`.w3d.ui.activity.MainActivity

/**
 * Cancels the update dialog. id is the caller's number for this listener.
 */
class UpdateNegativeListener(private val activity: MainActivity, val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
