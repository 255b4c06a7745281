/*
 * Persists lastLocationTime as a long in the "OneSignal" preferences, reading -600000 while
 * nothing is stored.
 */
package app.location

import app.locationstore.LocationStore
import app.prefs.Prefs

class PrefsLocationStore(private val prefs: Prefs) : LocationStore {
    override var lastLocationTime: Long
        get() = prefs.getLong("OneSignal", "OS_LAST_LOCATION_TIME", -600000L)!!
        set(value) {
            prefs.saveLong("OneSignal", "OS_LAST_LOCATION_TIME", value)
        }
}
