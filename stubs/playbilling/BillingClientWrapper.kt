/*
 * Stand-in for the Google Play billing service behind com.android.billingclient.api.BillingClient
 * (the client the app's DI builds). Google Play cannot be reached here, so this client answers as a
 * store where nothing was bought: it connects, knows no product, owns no purchase, and every
 * purchase flow ends cancelled. It keeps its connection state and reports to the purchases-updated
 * listener like the real client.
 */
package playbilling

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

open class BillingClientWrapper(
    val pendingPurchasesParams: PendingPurchasesParams,
    val context: Context,
    val listener: PurchasesUpdatedListener?
) : BillingClient() {

    constructor(pendingPurchasesParams: PendingPurchasesParams, context: Context) :
        this(pendingPurchasesParams, context, null)

    private var connectionState = ConnectionState.DISCONNECTED

    protected fun result(responseCode: Int, debugMessage: String): BillingResult =
        BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build()

    private fun notSupported(): BillingResult =
        result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Not supported without Google Play.")

    override fun isReady(): Boolean = connectionState == ConnectionState.CONNECTED

    override fun getConnectionState(): Int = connectionState

    /**
     * Unlike the Play client, which binds to the store service and reports setup later on the main
     * thread, this stub marks itself connected, calls back at once with OK and never calls
     * onBillingServiceDisconnected.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""))
    }

    /**
     * A closed Play client cannot be reconnected, but startConnection reconnects this one.
     */
    override fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    /**
     * These calls ignore the connection state, where the Play client answers SERVICE_DISCONNECTED
     * before setup, and they ignore the products asked for.
     */
    override fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        // No store catalogue: no product is available.
        listener.onProductDetailsResponse(
            result(BillingResponseCode.ITEM_UNAVAILABLE, "No product details without Google Play."),
            emptyList()
        )
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // Nothing was bought.
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), emptyList())
    }

    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), emptyList())
    }

    /**
     * The Play client opens its purchase screen, returns OK and sends the outcome to the listener
     * later; this stub calls the listener with USER_CANCELED before it returns.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The purchase flow ends without a purchase.
        val cancelled = result(BillingResponseCode.USER_CANCELED, "Purchase flow cancelled.")
        listener?.onPurchasesUpdated(cancelled, null)
        return cancelled
    }

    override fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ) {
        listener.onAcknowledgePurchaseResponse(
            result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.")
        )
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        listener.onConsumeResponse(
            result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token."),
            params.purchaseToken
        )
    }

    override fun isFeatureSupported(feature: String): BillingResult = notSupported()

    /**
     * The Play client calls this listener when the dialog closes; this stub never calls it.
     */
    override fun showAlternativeBillingOnlyInformationDialog(
        activity: Activity,
        listener: AlternativeBillingOnlyInformationDialogListener
    ): BillingResult = notSupported()

    override fun showExternalOfferInformationDialog(
        activity: Activity,
        listener: ExternalOfferInformationDialogListener
    ): BillingResult = notSupported()

    override fun showInAppMessages(
        activity: Activity,
        params: InAppMessageParams,
        listener: InAppMessageResponseListener
    ): BillingResult = notSupported()

    override fun createAlternativeBillingOnlyReportingDetailsAsync(
        listener: AlternativeBillingOnlyReportingDetailsListener
    ) {
        listener.onAlternativeBillingOnlyTokenResponse(notSupported(), null)
    }

    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) {
        listener.onExternalOfferReportingDetailsResponse(notSupported(), null)
    }

    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {
        listener.onBillingConfigResponse(notSupported(), null)
    }

    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) {
        listener.onAlternativeBillingOnlyAvailabilityResponse(notSupported())
    }

    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) {
        listener.onExternalOfferAvailabilityResponse(notSupported())
    }

    override fun queryPurchaseHistoryAsync(
        params: QueryPurchaseHistoryParams,
        listener: PurchaseHistoryResponseListener
    ) {
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), emptyList())
    }

    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), emptyList())
    }

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        listener.onSkuDetailsResponse(
            result(BillingResponseCode.ITEM_UNAVAILABLE, "No product details without Google Play."),
            emptyList()
        )
    }
}
