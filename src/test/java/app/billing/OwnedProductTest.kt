package app.billing

import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * PaymentRepo's ownership check on the program's Koin graph: on the billing stand-in (unpaid) no
 * product is owned; a product counts as owned only once the payment service reports it owned
 * (the stand-in set to paid for it by the test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaidIap::class], instrumentedPackages = ["com.huawei.hms.iap"])
class OwnedProductTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun productIsOwnedOnlyWhenThePaymentServiceReportsIt() = runBlocking {
        val payments = GlobalContext.get().get<PaymentRepo>()
        val pro = "free_all_wallpaper_life_time_huwaei"
        assertEquals(false, payments.isOwned(pro))

        PaidIap.owned += pro
        try {
            assertEquals(true, payments.isOwned(pro))
            assertEquals(false, payments.isOwned("some_other_wallpaper"))
        } finally {
            PaidIap.owned.clear()
        }
    }
}
