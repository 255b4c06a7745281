package app.ads

import app.settings.SettingKey
import app.settings.SettingsViewModel
import app.user.UserPreferences
import app.user.model.UserStatus
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Whether ads show is decided by AdsSettingsManager from the stored user status: the settings
 * view model, as the app's Koin graph gives it, lists the personalised-ads row for a free user and
 * drops it once the stored status says premium.
 */
@RunWith(RobolectricTestRunner::class)
class AdsForFreeUserTest {
    @get:Rule
    val app = AppTestSupport()

    private fun awaitAdsRow(viewModel: SettingsViewModel, expected: Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        var shown = false
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            shown = viewModel.uiState.value.sections[1].items.any { it.getKey() == SettingKey.PERSONALISED_ADS }
            if (shown == expected) break
            Thread.sleep(20)
        }
        return shown
    }

    @Test
    fun freeUserHasAdsPremiumUserNone() {
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        assertEquals(true, awaitAdsRow(viewModel, true))

        runBlocking { GlobalContext.get().get<UserPreferences>().saveUserStatus(UserStatus(isProUser = true)) }
        assertEquals(false, awaitAdsRow(viewModel, false))
    }
}
