package premium

import android.content.Context
import androidx.lifecycle.k
import androidx.lifecycle.v_2
import effects.FreezeItem

internal suspend fun loadPremiumStateCoroutine(
   lifecycleOwner: v_2,
   viewModel: PremiumViewModel,
   dataStore: s3.E_2,
   context: Context
) {
    // The event is emitted inside the lifecycle owner's k call, not directly.
    lifecycleOwner.k {
        viewModel.events.emit(FreezeItem(dataStore, 6, context))
    }
}
