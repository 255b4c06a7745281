package app.user

import androidx.datastore.preferences.core.MutablePreferences
import app.user.model.UserStatus
import kotlinx.serialization.json.Json
import kotlin.coroutines.Continuation

/**
 * The edit UserPreferences.saveUserStatus runs: stores the status as JSON under userStatusKey
 * (WallpaperWorker's last case reads it back). Written from its caller, like SaveUserAction.
 */
class SaveUserStatusAction(
    val userStatus: UserStatus,
    val completion: Continuation<Any?>?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferences.userStatusKey] = Json.encodeToString(UserStatus.serializer(), userStatus)
    }
}
