/*
 * Feeds a producer channel with one preference's value, first at once and then again each time
 * that key changes, until the channel closes. invoke sends the current value, registers a change
 * listener, then suspends in awaitClose, which removes the listener once the channel is closed or
 * the collector cancels.
 */
package app.api.repo

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class PreferenceObserveFlow(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Any
) {
    suspend operator fun invoke(block: ProducerScope<Boolean>) {
        // Reads the key with the type of the default value and sends it on as a Boolean
        fun ProducerScope<Boolean>.currentValue() {
            val value = when (defaultValue) {
                is String -> preferences.getString(key, defaultValue)
                is Int -> preferences.getInt(key, defaultValue)
                is Long -> preferences.getLong(key, defaultValue)
                is Boolean -> preferences.getBoolean(key, defaultValue)
                is Float -> preferences.getFloat(key, defaultValue)
                is Set<*> -> preferences.getStringSet(key, defaultValue as Set<String>)
                else -> {
                    if (defaultValue is MutableSet<*>) {
                        preferences.getStringSet(key, defaultValue as MutableSet<String>)
                    } else {
                        throw IllegalArgumentException(
                            "generic type not handle ${
                                Boolean::class.java.simpleName
                            }"
                        )
                    }
                }
            } as Boolean
            // trySend does not suspend, so this helper can also run inside the listener callback,
            // which is not a coroutine.
            trySend(value)
        }

        // Sending before the listener exists gives collectors the current state without waiting
        // for a change.
        block.currentValue()
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
                if (key == changedKey)
                    // Changes to other keys of the same preferences are ignored.
                    block.currentValue()

            }
        preferences.registerOnSharedPreferenceChangeListener(
            listener
        )
        // Suspends until the channel closes; unregistering here stops callbacks into a closed
        // channel.
        block.awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
