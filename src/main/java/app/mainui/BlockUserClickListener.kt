/*
 * Handles the confirm button of the block-user dialog. It shows a progress-only dialog, then
 * launches blockUser in the view model's scope. When blockUser reports back, the progress dialog
 * is dismissed and the profile activity either finishes on success or shows a failure toast.
 */
package app.mainui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ads.util.safeTryCatchCall
import app.dialog.MessageDialog
import app.ui.widgets.ProgressDialogFragment
import app.util.ShowToastResourceAction
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.ProfileActivity
import kotlinx.coroutines.launch

class BlockUserClickListener (private val host: ProfileActivity.BlockUserObserver) : MessageDialog.ButtonListener() {
    override fun onRightClick(view: View) {
        val progressDialog = ProgressDialogFragment().apply {
            isCancelable = false
            arguments = Bundle().apply { putBoolean("progress_only", true) }
            cancelAction = null
            showSafely(this@BlockUserClickListener.host.activity.supportFragmentManager, "ProgressDialog")
        }
        val activity = host.activity
        val viewModel = activity.profileViewModel
        val userId = host.activity.userModel.userId
        // The lambda runs after the request completes, so the dialog and activity are reached
        // through references captured here.
        val handleBlockUser: (Boolean) -> Unit = {
            progressDialog.dismissIfShowing()
            if (it) host.activity.finish() else safeTryCatchCall(ShowToastResourceAction(R.string.block_user_failed))
        }
        userId?.let {
            // viewModelScope dispatches on the main thread by default, so the callback's dialog
            // and toast work runs on the UI thread.
            viewModel.viewModelScope.launch {
                blockUser(it, viewModel, handleBlockUser)
            }
        }
    }
}
