package app.effects

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import app.launcher.SettingsLauncher
import app.settings.BatteryOptimisationRequested
import app.settings.Dismiss
import app.settings.IntervalItemFactory
import app.settings.NavigateAction
import app.settings.OpenUrl
import app.settings.RateAppRequested
import app.settings.SensitivityItemFactory
import app.settings.SettingKey
import app.settings.ShareAppRequested
import app.settings.ShowPersonalisationOptions
import app.settings.ShowSliderSheet
import app.settings.UiEffect
import app.util.BatteryOptimizationHelper
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.FlowCollector
import org.koin.java.KoinJavaComponent

/**
 * Handles the effects a screen's view model emits; kind 5 is the settings screen's: Dismiss pops
 * the screen (or closes its activity at the root), OpenUrl opens the address, the slider rows open
 * the slider sheet, battery opens the power settings, personalised ads UMP's privacy options form,
 * rate the store listing, share the app's link. Written from its caller, app/settings/SettingsLoadCoroutine.
 */
class ToastLoad(
    private val navigator: NavHostController,
    private val context: Context,
    private val launcher: SettingsLauncher,
    private val kind: Int,
) : FlowCollector<UiEffect> {

    override suspend fun emit(value: UiEffect) {
        when (value) {
            Dismiss -> if (!navigator.popBackStack()) launcher.close()
            is OpenUrl -> launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(value.url)))
            is NavigateAction -> navigator.navigate(value.destination)
            is ShowSliderSheet -> {
                val action = if (value.key == SettingKey.SENSITIVITY) SensitivityItemFactory(value.value)()
                else IntervalItemFactory(value.value)()
                navigator.navigate(action.destination)
            }
            BatteryOptimisationRequested ->
                KoinJavaComponent.get<BatteryOptimizationHelper>(BatteryOptimizationHelper::class.java)
                    .openBatterySettings(launcher.activity as? FragmentActivity)
            is ShowPersonalisationOptions ->
                UserMessagingPlatform.showPrivacyOptionsForm(launcher.activity) { formError ->
                    if (formError != null) value.adsRepository.errorReporter.logException(Exception(formError.message))
                }
            RateAppRequested ->
                launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            ShareAppRequested -> {
                val shareBuilder = ShareCompat.IntentBuilder(context)
                shareBuilder.intent.type = "text/plain"
                shareBuilder.intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
                shareBuilder.setChooserTitle("Share with friends")
                launcher.launch(shareBuilder.createChooserIntent())
            }
            else -> {}
        }
    }
}
