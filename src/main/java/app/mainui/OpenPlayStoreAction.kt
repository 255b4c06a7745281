package app.mainui

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the store's details page for this app's package. It throws when no store app takes the
 * intent, so the caller's error action runs. Written from its caller (the old settings' rate row).
 */
class OpenPlayStoreAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
