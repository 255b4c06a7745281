/*
 * Deletes UserPreferences.userKey from the MutablePreferences stored in value; value must be set
 * first, and checkNotFrozen must pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.user

import androidx.datastore.preferences.core.MutablePreferences

class UserClearAction {
    var value: Any? = null

    fun invokeSuspend() {
        val b = value as MutablePreferences
        b.checkNotFrozen()
        b.preferencesMap.remove(UserPreferences.userKey)
    }
}
