package app.user

import androidx.datastore.preferences.core.MutablePreferences
import app.user.model.UserModel
import kotlinx.serialization.json.Json
import kotlin.coroutines.Continuation

/**
 * The edit UserPreferences.saveUser runs: stores the user as JSON under userKey (WallpaperWorker
 * case 12 reads it back). Written from its caller, which passes the user and no continuation.
 */
class SaveUserAction(
    val user: UserModel,
    val completion: Continuation<Any?>?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferences.userKey] = Json.encodeToString(UserModel.serializer(), user)
    }
}
