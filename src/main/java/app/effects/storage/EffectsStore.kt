package app.effects.storage

import android.content.Context
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.map

class EffectsStore(
    val context: Context
) {
    /**
     * Data is stored in the file named effect_prefs, shared by every EffectsStore.
     */
    private val Context.dataStore by preferencesDataStore("effect_prefs")

    val downloadedEffects = context
        .dataStore
        .data
        .map {
            // A missing key yields an empty set, so collectors never receive null.
            it[downloadedEffectsKey].orEmpty()
        }

    companion object {
        val downloadedEffectsKey = stringSetPreferencesKey(
            "downloaded_effects"
        )
    }
}
