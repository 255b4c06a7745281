package app.navigation2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

// Delivers a result stored as JSON under "<serialName>_result" once, removing it from the saved state
suspend fun <T : Any> observeSavedResult(serializer: KSerializer<T>, owner: NavBackStackEntry, callback: (T) -> Unit) {
    // Example: an OptionsSheetResult is stored under
    // "com.parallax.core.navigation.MainNavigationResults.OptionsSheetResult_result".
    val key = serializer.descriptor.serialName + "_result"
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        if (owner.savedStateHandle.contains(key)) {
            // The value is removed before the callback runs, so re-entering RESUMED does not
            // deliver it again.
            val value = owner.savedStateHandle.remove<String>(key)!!
            callback(Json.decodeFromString(serializer, value))
        }
    }
}
