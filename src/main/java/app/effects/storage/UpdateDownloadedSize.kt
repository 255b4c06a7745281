package app.effects.storage

import androidx.datastore.preferences.core.MutablePreferences
import app.model.DownloadedEffect
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Records [size] as the extracted size of the effect [key], replacing any earlier record of it.
 */
fun updateDownloadedSize(key: String, size: Long): suspend (MutablePreferences) -> Unit = { prefs ->
    val serializer = ListSerializer(DownloadedEffect.serializer())
    val stored = prefs[EffectsStore.downloadedEffectsKey]?.let { Json.decodeFromString(serializer, it) }.orEmpty()
    prefs[EffectsStore.downloadedEffectsKey] =
        Json.encodeToString(serializer, stored.filter { it.key != key } + DownloadedEffect(key, size))
}
