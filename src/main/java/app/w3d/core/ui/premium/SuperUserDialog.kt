package app.w3d.core.ui.premium

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.`in`.w3d.R

/**
 * Tells the user that what they tried (more layer slots, a 4D layer) is kept for super users.
 */
class SuperUserDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.super_user_title)
            .setMessage(R.string.super_user_message)
            .setPositiveButton(R.string.got_it, null)
            .create()
}
