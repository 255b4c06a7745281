/*
 * Two Robolectric tests of BillingRepository. The first compares a repository over
 * BillingClientWrapper with one over PaidStore, which is set up to pay for pro. The second opens
 * UserRepository sessions from one ServerGraph. It shows that a paid purchase is written into the
 * stored user status and is read back by a new repository whose billing reports nothing owned.
 * Each repository gets its own PurchasesUpdatedHandler.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.PaidStore
import com.android.billingclient.api.PendingPurchasesParams
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.`in`.w3d.AppTestSupport
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.login2.ServerGraph
import java.nio.file.Files
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import playbilling.BillingClientWrapper

/**
 * Buying lifetime pro through BillingRepository: on the app's billing stand-in the purchase ends
 * unpaid and pro stays locked; on a store the test sets to paid, pro unlocks.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @get:Rule
    val app = AppTestSupport()

    /**
     * This product id is passed both to the purchase calls and to PaidStore, which pays only for
     * it.
     */
    private val pro = "free_all_wallpaper_life_time"

    @Test
    fun purchaseUnlocksProOnlyWhenPaid() = runBlocking {
        // launchPurchaseFlow takes an Activity, so the test builds a real one through Robolectric.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()

        val handler = PurchasesUpdatedHandler()
        val unpaid = BillingRepository(handler, BillingClientWrapper(params, activity, handler), PublicKeyHolder(""))
        // Over the wrapper, the launch returns false, the owned state equals an empty
        // PurchasedItems, and the price lookup gives null.
        assertFalse(unpaid.launchPurchaseFlow(pro, activity))
        assertEquals(PurchasedItems(), unpaid.queryOwnedState())
        assertEquals(null, unpaid.fetchProductPrices(arrayListOf(pro)))

        val paidHandler = PurchasesUpdatedHandler()
        val paid = BillingRepository(paidHandler, PaidStore(pro, params, activity, paidHandler), PublicKeyHolder(""))
        // The price string is the one PaidStore reports for the product.
        assertEquals("$2.99", paid.fetchProductPrices(arrayListOf(pro))!!.single().formattedPrice)
        // UNDISPATCHED starts collecting purchases right away, before the launch below, so an
        // update emitted during launchPurchaseFlow is not missed.
        val update = async(start = CoroutineStart.UNDISPATCHED) { paidHandler.purchases.first() }
        assertTrue(paid.launchPurchaseFlow(pro, activity))
        assertEquals(listOf(pro), update.await().flatMap { it.products })
        val owned = paid.queryOwnedState()
        // The lifetime product sets isProUser but not isSuperUser.
        assertTrue(owned.isProUser)
        assertFalse(owned.isSuperUser)
    }

    /**
     * The session UserRepository starts collects the store's purchases into the stored user status:
     * a paid purchase unlocks pro, and a UserRepository started again over the same stores, on the
     * unpaid stand-in, still has it. A free user's attempt on the stand-in ends unpaid.
     */
    @Test
    fun paidPerkIsKeptAcrossRestart() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        val graph = ServerGraph(RuntimeEnvironment.getApplication(), Files.createTempDirectory("restart"))

        // The graph's default repository is used as the free user, and its purchase attempt
        // returns false.
        val free = graph.userRepository
        assertFalse(free.billing.launchPurchaseFlow(pro, activity))
        assertFalse(free.usersFlow.first().isProUser)

        val handler = PurchasesUpdatedHandler()
        val session = graph.userRepository(BillingRepository(handler, PaidStore(pro, params, activity, handler), PublicKeyHolder("")))
        // The test waits until the session is subscribed to the handler's purchases. Otherwise the
        // purchase could be emitted before anyone collects it.
        withTimeout(10_000) { handler.purchases.subscriptionCount.first { it > 0 } }
        assertTrue(session.billing.launchPurchaseFlow(pro, activity))
        withTimeout(10_000) { session.usersFlow.first { it.isProUser } }
        // Both sessions are cancelled so that neither is still collecting when a new repository
        // starts over the same stores.
        session.scope.cancel()
        free.scope.cancel()

        val unpaid = PurchasesUpdatedHandler()
        val restarted = graph.userRepository(BillingRepository(unpaid, BillingClientWrapper(params, activity, unpaid), PublicKeyHolder("")))
        // usersFlow still reports pro while the wrapper's owned query does not, so the flag must
        // come from the stored status.
        assertTrue(restarted.usersFlow.first().isProUser)
        assertFalse(restarted.billing.queryOwnedState().isProUser)
    }
}
