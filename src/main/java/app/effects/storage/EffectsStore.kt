package app.effects.storage

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.model.DownloadedEffect
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.map

class EffectsStore(
    val context: Context
) {
    val downloadedEffects = context
        .dataStore
        .data
        .map {
            // A missing key yields an empty list, so collectors never receive null; the first entry per key is kept.
            it[downloadedEffectsKey]?.let { json ->
                Json.decodeFromString(ListSerializer(DownloadedEffect.serializer()), json)
            }.orEmpty().distinctBy { effect -> effect.key }
        }

    companion object {
        /**
         * Data is stored in the file named effect_prefs. Declared once here, so every EffectsStore
         * shares one DataStore for the file.
         */
        val Context.dataStore by preferencesDataStore("effect_prefs")

        val downloadedEffectsKey = stringPreferencesKey(
            "downloaded_effects"
        )
    }
}
