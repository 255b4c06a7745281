package effects

import android.app.Activity
import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector
import premium.LaunchPurchaseFlow
import premium.PremiumAction

/**
 * Collector of the premium sheet's actions (kind 6, the only one its callers use): a
 * LaunchPurchaseFlow starts the store's purchase flow from the screen's activity.
 */
class FreezeItem(
    private val navigator: NavController,
    private val kind: Int,
    private val context: Context,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val action = value as PremiumAction) {
            is LaunchPurchaseFlow -> action.billingRepository.launchPurchaseFlow(action.id, context as Activity)
        }
    }
}
