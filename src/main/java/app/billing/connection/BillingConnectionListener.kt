package app.billing.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Connection listener for the billing client: calls onConnected once set-up succeeds; a failed
 * set-up starts the connection again until maxAttempts attempts are used, then calls onFailed.
 */
class BillingConnectionListener(
    private val attempt: Int,
    private val maxAttempts: Int,
    private val onConnected: () -> Unit,
    private val billingClient: BillingClient,
    private val onFailed: () -> Unit
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            onConnected()
        } else if (attempt + 1 < maxAttempts) {
            billingClient.startConnection(
                BillingConnectionListener(attempt + 1, maxAttempts, onConnected, billingClient, onFailed)
            )
        } else {
            onFailed()
        }
    }

    override fun onBillingServiceDisconnected() {
        // The next call finds the client not ready and connects again.
    }
}
