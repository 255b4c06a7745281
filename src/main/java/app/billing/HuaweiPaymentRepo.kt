/*
 * Implements the billing service over the HMS in-app purchase client for non-consumable products,
 * turning its callback-based tasks into suspend calls. Owned-purchase and product queries suspend
 * on a coroutine that listener objects resume. Purchase instead starts a purchase intent and then
 * waits on the manager's purchaseResults channel. That channel is fed by onActivityResult, which
 * parses the returned intent, verifies the purchase data's SHA256WithRSA signature against an
 * embedded public key and sends either the result or null. So purchase depends on the activity
 * result being forwarded here, or its receive stays suspended until something else sends to the
 * channel.
 */
package app.billing

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.ads.util.toPurchaseVo
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlin.coroutines.suspendCoroutine

class HuaweiPaymentRepo(val mBillingProcessor: IapManager) : BillingService {


    /**
     * Always reports success without calling the client, whatever sku is given.
     */
    override suspend fun acknowledge(sku: String): Boolean = true
    /**
     * Whatever list or null the listeners resume with is passed through; each string in a list is
     * parsed into InAppPurchaseData and mapped to a PurchaseVo.
     */
    override suspend fun queryOwnedPurchases(): List<PurchaseVo>? {
        return suspendCoroutine<List<String>?> { continuation ->
            OwnedPurchasesReq().apply {
                // Only non-consumable purchases are requested, matching the product type used for
                // lookup and purchase.
                priceType = IapClient.PriceType.IN_APP_NONCONSUMABLE
            }.let {
                mBillingProcessor.getIapClient()
                    .obtainOwnedPurchases(it)
                    .addOnSuccessListener(OwnedPurchasesListener(continuation))
                    .addOnFailureListener(PurchaseFailureListener(continuation))
            }
        }?.map { InAppPurchaseData(it).toPurchaseVo() }
    }



    override suspend fun getSkuDetail(sku: String): SkuDetailVo? {
        // Suspends until ProductInfoListener or ProductInfoFailureListener resumes the
        // continuation with a list of ProductInfo entries.
        val skuData = suspendCoroutine<List<ProductInfo?>> {
            val productReq = ProductInfoReq()
            productReq.priceType = IapClient.PriceType.IN_APP_NONCONSUMABLE
            productReq.productIds = arrayListOf(sku)
            mBillingProcessor.getIapClient().obtainProductInfo(productReq)
                .addOnSuccessListener(ProductInfoListener(it))
                .addOnFailureListener(ProductInfoFailureListener(it))
        }
        // Picks the entry whose productId equals the requested sku, skipping nulls; if none
        // matches, for example an empty list or a reply carrying a different id, the result is
        // null.
        return skuData.find {
            it?.productId == sku
        }?.run {
            // Copies id, price, original local price, name and description into the app's value
            // object.
            SkuDetailVo(
                productId,
                price, originalLocalPrice,
                productName, productDesc
            )
        }
    }

    override suspend fun purchase(sku: String, activity: Activity): PurchaseVo? {

        val req = PurchaseIntentReq().apply {
            productId = sku  // 商品ID，在Admin页面配置的 商品ID
            priceType = IapClient.PriceType.IN_APP_NONCONSUMABLE  // 商品类型：非消耗型商品
            developerPayload = "test"  // 开发者payload。
        }
        // Creating the intent only starts the flow; the success listener gets the manager and the
        // activity, and the actual outcome arrives later through onActivityResult.
        val request = mBillingProcessor.getIapClient().createPurchaseIntent(req)
        request.addOnSuccessListener(PurchaseIntentListener(mBillingProcessor, activity))
            .addOnFailureListener(PurchaseIntentFailureListener(mBillingProcessor))
        // Suspends on the shared channel; a null sent for cancel, failure or a bad signature
        // yields null, otherwise the signed purchase data string is parsed into a PurchaseVo.
        return mBillingProcessor.purchaseResults.receive()?.let {
            InAppPurchaseData(it.inAppPurchaseData).toPurchaseVo()
        }
    }


    /**
     * Only results for request code 6666 are handled; any other code is ignored and nothing is
     * sent to the channel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code used when launching the purchase intent
        if (requestCode == 6666) {
            // A missing intent still sends null, so a waiting purchase call resumes instead of
            // staying suspended.
            if (data == null) {
                mBillingProcessor.purchaseResults.trySend(null)
                return
            }

            val purchaseResultInfo = mBillingProcessor.getIapClient().parsePurchaseResultInfoFromIntent(data)

            when(purchaseResultInfo.returnCode) {

                // An already-owned product is treated like a fresh success, so buying a
                // non-consumable again still goes through verification and can return its data.
                OrderStatusCode.ORDER_STATE_SUCCESS, OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                    val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData
                    val inAppPublicKey = purchaseResultInfo.inAppDataSignature
                    // The returned data string is checked against the returned signature using the
                    // embedded key; null data counts as a failed check without calling doCheck.
                    val checkResult = inAppPurchaseData != null && doCheck(
                        inAppPurchaseData,
                        inAppPublicKey,
                        "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAlxrRMWg/2I40y6GwmXU38H2qsp/2hH97BvIpZwbEBTYwiWtHEMzIXxyhPutNiQ7EhH+WWruckA5Giz/kWyo09IfKLLfJTtbK12XKwEc9Prlaq0y5vpvI1bq3u7B0dhdKoEoNvpH8Bd7fUhkizm4zqIiOTgQGo3/710LoKbFaTzuaZKPhyoRffvg/OmJIEjQbd/GXQMk6MIOMixbJIBRtSxV5EzU/OhGeRCDeoLYUk2dOw98eXooibbVH2ksi1Bqnf21G/DtfMVlh3IVrpZBBvPnab/MSHUpbMpqXGMdVmBHQ/Wcbm3tvN5GZ2Szpcg9kcRnPHPpP/Nmw7e3GCFCK1h4xKT2YfLjhjeUw97omAa8HWyIfdP3snSsCNgF7ONO7i0RWDNgzA4WE5+gVM18SwT1Dlfm5ubG74NnLWW2+gndXCuW9XanZfh5tPWX0Qk0hx4uMXPGxO5LoN6dhMSCM5gkUToxOZp4E81SlqGBGVGIXVQRhkqRz6ksZ7r5LUO4VAgMBAAE="
                    )

                    if (checkResult) {
                        // 验签成功，需要发货
                        mBillingProcessor.purchaseResults.trySend(purchaseResultInfo)
                    } else {
                        //验签异常，不能发货
                        mBillingProcessor.purchaseResults.trySend(null)
                    }
                }
                OrderStatusCode.ORDER_STATE_CANCEL -> {
                    // 用户取消支付，不需要发货
                    mBillingProcessor.purchaseResults.trySend(null)
                }
                else -> {
                    // Any other status code is reported as no purchase.
                    mBillingProcessor.purchaseResults.trySend(null)
                }
            }


        }
    }

    /**
     * Returns true only when the signature over the UTF-8 bytes of content verifies; an empty or
     * null key, or any of the caught crypto exceptions, yields false and is logged.
     */
    private fun doCheck(content: String, sign: String?, publicKey: String?): Boolean {
        if (TextUtils.isEmpty(publicKey)) {
            Log.e("HMS_LOG_CipherUtil", "publicKey is null")
            return false
        }
        var checkedSuccess: Boolean
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            // The key is read as Base64 of an X.509-encoded public key, and the signature is
            // decoded from Base64 as well.
            val encodedKey = Base64.decode(publicKey, Base64.DEFAULT)
            val pubKey = keyFactory.generatePublic(X509EncodedKeySpec(encodedKey))
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initVerify(pubKey)
            signature.update(content.toByteArray(Charset.forName("utf-8")))
            checkedSuccess = signature.verify(Base64.decode(sign, Base64.DEFAULT))
        } catch (e: NoSuchAlgorithmException) {
            checkedSuccess = false
            Log.e("HMS_LOG_CipherUtil", "doCheck NoSuchAlgorithmException" + e)
        } catch (e: InvalidKeySpecException) {
            checkedSuccess = false
            Log.e("HMS_LOG_CipherUtil", "doCheck InvalidKeySpecException" + e)
        } catch (e: InvalidKeyException) {
            checkedSuccess = false
            Log.e("HMS_LOG_CipherUtil", "doCheck InvalidKeyException" + e)
        } catch (e: SignatureException) {
            checkedSuccess = false
            Log.e("HMS_LOG_CipherUtil", "doCheck SignatureException" + e)
        } catch (e: UnsupportedEncodingException) {
            checkedSuccess = false
            Log.e("HMS_LOG_CipherUtil", "doCheck UnsupportedEncodingException" + e)
        }
        return checkedSuccess
    }
}
