package app.billing

import android.content.Context
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.PurchaseResultInfo
import kotlinx.coroutines.channels.Channel

/**
 * Huawei IAP for HuaweiPaymentRepo: the client, and the payment screen's answers, which arrive
 * at the activity and are handed to the purchase waiting for them (null: nothing bought).
 */
class IapManager(val context: Context) {

    @JvmField
    val purchaseResults = Channel<PurchaseResultInfo?>(Channel.UNLIMITED)

    fun getIapClient(): IapClient = Iap.getIapClient(context)
}
