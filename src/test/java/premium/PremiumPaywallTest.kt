/*
 * Two BillingRepository instances are run through PremiumViewModel against one ServerGraph user
 * repository: first one over a BillingClientWrapper, then one over a PaidStore set up with the
 * lifetime id. For each one, awaitOptions polls the sheet until its content is Success. A
 * GetPassClick event is then sent, and the first LaunchPurchaseFlow effect is taken and launched
 * by the test itself on the Robolectric activity. Ownership is then read back with
 * queryOwnedState. The pro flag is checked on the fresh graph before any store exists, so the
 * later checks start from a known free user.
 */
package premium

import android.app.Activity
import app.billing.BillingRepository
import app.billing.PublicKeyHolder
import app.billing.PurchasesUpdatedHandler
import app.login2.ServerGraph
import app.resources.RawString
import com.android.billingclient.api.PaidStore
import com.android.billingclient.api.PendingPurchasesParams
import com.`in`.w3d.AppTestSupport
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import playbilling.BillingClientWrapper

/**
 * A free user buying a premium wallpaper gets the paywall (lifetime pro and the wallpaper); the
 * purchase it starts ends unpaid on the app's billing stand-in and nothing unlocks. On a store the
 * test sets to paid, the same sheet's purchase unlocks pro.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPaywallTest {
    @get:Rule
    val app = AppTestSupport()

    /**
     * The test expects this id to be listed first and preselected ahead of the wallpaper's own id.
     */
    private val lifetime = "free_all_wallpaper_life_time"

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so main-thread coroutines in the
     * view model can run. If the deadline passes without Success, the final cast throws and fails
     * the test.
     */
    private fun awaitOptions(viewModel: PremiumViewModel): Success {
        val deadline = System.currentTimeMillis() + 10_000
        while ((viewModel.uiState.value as BuyPremiumState).content !is Success && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        return (viewModel.uiState.value as BuyPremiumState).content as Success
    }

    @Test
    fun freeUserSeesPaywallAndOnlyAPaidPurchaseUnlocks() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A new temp directory means the graph starts with no stored user, which is why the user
        // is not pro.
        val graph = ServerGraph(RuntimeEnvironment.getApplication(), Files.createTempDirectory("premium"))
        val params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        assertFalse(graph.userRepository.usersFlow.first().isProUser)

        val handler = PurchasesUpdatedHandler()
        val unpaid = BillingRepository(handler, BillingClientWrapper(params, activity, handler), PublicKeyHolder(""))
        val sheet = PremiumViewModel(BuyWallpaper("wallpaper_7"), unpaid, graph.userRepository)
        val paywall = awaitOptions(sheet)
        assertEquals(listOf(lifetime, "wallpaper_7"), paywall.items.map { it.id })
        assertEquals(lifetime, paywall.selectedId)

        // The click names the wallpaper although lifetime is selected, and the effect's id follows
        // the click rather than selectedId.
        sheet.onEvent(GetPassClick("wallpaper_7"))
        // first() suspends until the view model emits an effect; runBlocking keeps this on the
        // test thread.
        val attempt = sheet.effects.first() as LaunchPurchaseFlow
        assertEquals("wallpaper_7", attempt.id)
        assertFalse(attempt.billingRepository.launchPurchaseFlow(attempt.id, activity))
        assertFalse(unpaid.queryOwnedState().isProUser)

        val paidHandler = PurchasesUpdatedHandler()
        val paid = BillingRepository(paidHandler, PaidStore(lifetime, params, activity, paidHandler), PublicKeyHolder(""))
        val paidSheet = PremiumViewModel(BuyWallpaper("wallpaper_7"), paid, graph.userRepository)
        // The first item is the lifetime product, and its price comes from what PaidStore reports.
        assertEquals(RawString("$2.99"), awaitOptions(paidSheet).items.first().price)
        paidSheet.onEvent(GetPassClick(lifetime))
        val purchase = paidSheet.effects.first() as LaunchPurchaseFlow
        assertTrue(purchase.billingRepository.launchPurchaseFlow(purchase.id, activity))
        assertTrue(paid.queryOwnedState().isProUser)
    }
}
