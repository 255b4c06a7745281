package app.prefs

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Preferences holding a set of strings encoded as JSON; written from WallpaperWorker, which decodes
 * the value under stringSetKey.
 */
class PrefsStore {
    companion object {
        val stringSetKey = stringPreferencesKey("string_set")
    }
}
