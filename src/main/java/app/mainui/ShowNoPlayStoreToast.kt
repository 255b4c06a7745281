package app.mainui

import android.content.Context
import android.widget.Toast
import com.`in`.w3d.R

/**
 * Tells the user that no store app could be opened (the error action of OpenPlayStoreAction).
 */
class ShowNoPlayStoreToast(private val context: Context) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        Toast.makeText(context, R.string.no_play_store, Toast.LENGTH_LONG).show()
    }
}
