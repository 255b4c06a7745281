/*
 * While the lifecycle is at least started, collects the view model's effects into a FreezeItem
 * built from the NavController and context.
 */
package premium

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import effects.FreezeItem

internal suspend fun loadPremiumStateCoroutine(
   lifecycleOwner: LifecycleOwner,
   viewModel: PremiumViewModel,
   dataStore: NavController,
   context: Context
) {
    lifecycleOwner.whenStarted {
        viewModel.effects.collect(FreezeItem(dataStore, 6, context))
    }
}
