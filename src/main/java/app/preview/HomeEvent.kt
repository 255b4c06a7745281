package app.preview

import android.os.Bundle
import com.`in`.w3d.model.OptionsDialogItem
import com.w3d.core.models.LWPModel

/**
 * The preview page's own events: its options sheet, confirmations and the screens it opens.
 * Written from their poster, PreviewFragment.
 */
sealed class HomeEvent : UiEvent() {
    class ShowOptions(val options: List<OptionsDialogItem>) : HomeEvent()

    class ConfirmationDialog(val icon: Int, val title: Int, val message: Int, val onConfirm: () -> Unit) : HomeEvent()

    class ShowMessage(val message: String) : HomeEvent()

    /**
     * Opens the premium screen; source names where from, and the flags are passed on as the
     * caller gives them.
     */
    class ShowPremium(
        val source: String,
        val model: LWPModel?,
        val showPro: Boolean,
        val showEverything: Boolean,
        val fromAd: Boolean
    ) : HomeEvent()

    class StartActivity(val activity: Class<*>, val extras: Bundle) : HomeEvent()

    class ChangePublishState(val model: LWPModel, val publish: Boolean) : HomeEvent()
}
