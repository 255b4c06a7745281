/*
 * Stores the current user and a user status under string keys in a Preferences DataStore named
 * user_prefs. Both FlowWrapper instances read from the same data flow. Each write goes through
 * DataStore.edit, which applies its action as one atomic update.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.user

import android.content.Context
import app.batch.FlowWrapper
import app.user.model.UserModel
import app.user.model.UserStatus
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class UserPreferences(val context: Context) {
    /**
     * The delegate is declared as a member extension, so this dataStore can only be reached inside
     * this class.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore("user_prefs")

    val userFlow = FlowWrapper(context.dataStore.data, 6)
    val userStatusFlow = FlowWrapper(context.dataStore.data, 7)

    suspend fun saveUser(user: UserModel) {
        // edit suspends until the updated preferences have been persisted, and rethrows if the
        // action or the write fails.
        context.dataStore.edit(SaveUserAction(user, null))
    }

    suspend fun saveUserStatus(userStatus: UserStatus) {
        context.dataStore.edit(SaveUserStatusAction(userStatus, null))
    }

    /**
     * Removes the stored user (UserClearAction), as UserRepository.logoutUser calls it; the stored
     * status stays.
     */
    suspend fun clearUser() {
        // apply sets value before invokeSuspend runs, because invokeSuspend casts value to
        // MutablePreferences.
        context.dataStore.edit { preferences -> UserClearAction().apply { value = preferences }.invokeSuspend() }
    }

    companion object {
        val userKey = stringPreferencesKey("user")
        val userStatusKey = stringPreferencesKey("user_status")
    }
}
