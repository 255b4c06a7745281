package app.user

import android.content.Context
import app.batch.FlowWrapper
import app.user.model.UserModel
import app.user.model.UserStatus
import datastore.DataStoreHandle
import editing.PreferenceEditor
import factory.PreferencesFactory
import prefs.PreferenceDataStore
import prefs.PreferenceKey

class UserPreferences(val context: Context) {
    /**
     * Delegated extension property; the file name "user_prefs" ties it to the stored data.
     */
    val Context.dataStore: DataStoreHandle by PreferencesFactory.create("user_prefs", null, 14)

    /**
     * Both flows wrap the same data store data and differ only in the second FlowWrapper argument.
     */
    val dataFlow = FlowWrapper(((context.dataStore as PreferenceDataStore).delegate as DataStoreHandle).data, 6)
    val userFlow = FlowWrapper(((context.dataStore as PreferenceDataStore).delegate as DataStoreHandle).data, 7)

    suspend fun saveUser(user: UserModel) {
        // Writes go through PreferenceEditor.edit with an action object carrying the user.
        PreferenceEditor.edit(context.dataStore, SaveUserAction(user, null))
    }

    suspend fun saveUserStatus(userStatus: UserStatus) {
        PreferenceEditor.edit(context.dataStore, SaveUserStatusAction(userStatus, null))
    }

    /**
     * UserClearAction removes userKey, so renaming these keys orphans previously stored entries.
     */
    companion object {
        val userKey = PreferenceKey("user")
        val userStatusKey = PreferenceKey("user_status")
    }
}
