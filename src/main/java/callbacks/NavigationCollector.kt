package callbacks

import android.content.Intent
import android.widget.Toast
import androidx.navigation.NavController
import app.model.UserActionRequestModel
import app.profile.Navigate
import app.profile.NavigateBack
import app.profile.ReportUser
import app.profile.ShareProfile
import com.`in`.w3d.R
import com.`in`.w3d.api.ParallaxApi
import kotlinx.coroutines.flow.FlowCollector
import org.koin.java.KoinJavaComponent

/**
 * Carries a screen's effects out on its navigator (written from its caller, the profile's
 * PagingEffect, kind 2): a route is opened, back pops the screen, a shared profile goes to the
 * system share sheet, a reported user is blocked on the server (ParallaxApi.blockUser) and a toast
 * says whether it was done.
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
            is ReportUser -> {
                val api = KoinJavaComponent.get<ParallaxApi>(ParallaxApi::class.java)
                val reported = runCatching { api.blockUser(UserActionRequestModel(value.userId, true))?.isSuccessful == true }.getOrDefault(false)
                Toast.makeText(navigator.context, if (reported) R.string.profile_reported else R.string.profile_report_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
