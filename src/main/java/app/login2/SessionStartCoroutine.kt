/*
 * Collects billing purchases through a PurchaseVerifier wrapping a UserStatusCollector, suspending
 * for as long as collection continues.
 */
package app.login2

import app.billing.BillingRepository
import app.billing.PurchaseVerifier
import app.create.UserStatusCollector

suspend fun UserRepository.sessionStart() {
    val billingRepo = billing
    billingRepo.scope.purchases.collect(
        PurchaseVerifier(
            UserStatusCollector(15, this),
            billingRepo
        )
    )
}
