package app.premium.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.`in`.w3d.R

/**
 * Tells the user that what they tried needs premium. Its arguments say where it was opened from
 * ("openFrom") and which offers it is for (premium, by ads, a one-off purchase).
 */
class PremiumDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.premium_required_title)
            .setMessage(R.string.premium_required_message)
            .setPositiveButton(R.string.got_it, null)
            .create()

    companion object {
        @JvmStatic
        fun newInstance(openFrom: String, showForPremium: Boolean, showForAds: Boolean, showForBuyOne: Boolean): PremiumDialog {
            val dialog = PremiumDialog()
            dialog.arguments = Bundle().apply {
                putString("openFrom", openFrom)
                putBoolean("key_show_for_premium", showForPremium)
                putBoolean("key_show_for_ads", showForAds)
                putBoolean("key_show_for_buy_one_button", showForBuyOne)
            }
            return dialog
        }
    }
}
