/*
 * Action that starts billing for the product id through the given repository.
 */
package premium

import app.billing.BillingRepository

data class LaunchPurchaseFlow(
   val id:String,
    val billingRepository: BillingRepository,
):PremiumAction()
