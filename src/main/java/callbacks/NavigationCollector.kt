package callbacks

import android.content.Intent
import androidx.navigation.NavController
import app.profile.Navigate
import app.profile.NavigateBack
import app.profile.ShareProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * Carries a screen's effects out on its navigator (written from its caller, the profile's
 * PagingEffect, kind 2): a route is opened, back pops the screen, a shared profile goes to the
 * system share sheet.
 */
class NavigationCollector(
    val navigator: NavController,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Navigate -> navigator.navigate(value.destination)
            NavigateBack -> navigator.popBackStack()
            is ShareProfile -> {
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, value.userId)
                navigator.context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
