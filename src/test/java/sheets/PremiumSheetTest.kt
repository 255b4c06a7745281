/*
 * One PurchasesUpdatedHandler is shared by the PricedStore and the BillingRepository.
 * PremiumViewModel is built directly with the Koin user repository and rendered by PremiumScreen
 * under a provided NavController. The test waits for the store's price to show before checking the
 * lifetime price. It then taps the wallpaper option and its buy button, and reads the store's
 * launched counter. Last, it checks both billing ownership and the user's stored status.
 */
package sheets

import J4.BottomNavigation
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import app.billing.BillingRepository
import app.billing.PublicKeyHolder
import app.billing.PurchasesUpdatedHandler
import app.login2.UserRepository
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PricedStore
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.R
import common.PremiumScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import premium.BuyWallpaper
import premium.PremiumViewModel

/**
 * The buy-wallpaper sheet shows lifetime pro at its built-in price and the wallpaper at the store's
 * live price; choosing the wallpaper and buying starts the store's purchase flow, which the unpaid
 * store cancels, so nothing is bought and the user stays free.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumSheetTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun sheetShowsPricesAndABuyTapStartsThePurchaseThatStaysUnpaid() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val handler = PurchasesUpdatedHandler()
        // The store prices the wallpaper at the value the test then expects on the sheet and in
        // the buy button's label.
        val store = PricedStore("wallpaper_7", "$1.49", PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(), activity, handler)
        val billing = BillingRepository(handler, store, PublicKeyHolder(""))
        val users = GlobalContext.get().get<UserRepository>()
        val viewModel = PremiumViewModel(BuyWallpaper("wallpaper_7"), billing, users)
        activity.setContent {
            CompositionLocalProvider(BottomNavigation.LocalNavController provides rememberNavController()) { PremiumScreen(viewModel) }
        }
        val sheet = SheetSemantics(activity)
        // Waiting on the store's price first ensures the prices have loaded before the lifetime
        // price is checked.
        sheet.await { sheet.texts().takeIf { "$1.49" in it } }
        assertTrue("$2.99" in sheet.texts())

        sheet.click(activity.getString(R.string.buy_wallpaper_title))
        // After the wallpaper is chosen, the buy button's label is formatted with its price, which
        // is how it is found.
        sheet.click(activity.getString(R.string.premium_sheet_buy, "$1.49"))
        // Exactly one launch means the single tap started a single purchase flow.
        assertEquals(1, sheet.await { store.launched.takeIf { it > 0 } })
        assertTrue(billing.queryOwnedState().wallpapers.isEmpty())
        val status = users.usersFlow.first()
        assertFalse(status.isProUser)
        assertFalse("wallpaper_7" in status.wallpapersBought)
    }
}
