/*
 * Turns a server profile JSON into a UserModel and a UserStatus, saves both through the hub's
 * primary slot, then logs that user id in through ServiceLocator and the error reporter in the
 * tertiary slot. The slots must be filled before loadProfileState runs, because it casts primary
 * to UserPreferences and tertiary to the reporter types. Any failure during parsing or saving is
 * passed to that tertiary reporter.
 */
package app.wallpaper5

import analytics.firebase.ErrorReporter
import analytics.firebase.FirebaseErrorReporter
import app.services.ServiceLocator
import app.user.UserPreferences
import app.user.model.UserModel
import app.user.model.UserStatus
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * The program's own part of ComponentHub (ComponentHub.kt): the four slots app/di ServiceFactory 21
 * fills and loadProfileState, the saved-user migration userModelContinuation runs. ComponentHub.kt
 * merges them with pasted library internals (fragment manager, location, ads, DataStore and
 * sessions code under obfuscated names that no library exposes) and stays out; its JsonFields and
 * JsonValues are kotlinx.serialization's JsonObject and element accessors.
 */
class ComponentHub {
    companion object {
        /**
         * JvmStatic lets Java callers reach this suspend function as a static method on
         * ComponentHub.
         */
        @JvmStatic
        suspend fun loadProfileState(hub: ComponentHub, json: JsonObject) {
            // A missing name or user_id, or a count that isn't an integer, throws before saveUser,
            // so the stored user stays unchanged; a throw after the saves leaves them in place.
            try {
                val imageUrl = json["profile_pic"]?.let { it.jsonPrimitive.content } ?: ""
                // Unlike the other fields, name and user_id have no default, and the !! throws
                // when either key is absent.
                val name = json["name"]?.let { it.jsonPrimitive }!!.content
                val userId = json["user_id"]?.let { it.jsonPrimitive }!!.content
                // A missing count key gives 0, but a present non-integer value such as "12.5"
                // throws.
                val postCount = json["post_count"]?.let { it.jsonPrimitive.int } ?: 0
                val likeCount = json["like_count"]?.let { it.jsonPrimitive.int } ?: 0
                val followers = json["followers_count"]?.let { it.jsonPrimitive.int }
                    ?: 0
                val following = json["followings_count"]?.let {
                    it.jsonPrimitive.int
                } ?: 0
                val user = UserModel(
                    imageUrl,
                    name,
                    userId,
                    postCount,
                    likeCount,
                    followers,
                    following,
                    false
                )

                val isPro = json["is_pro"]?.let { it.jsonPrimitive.boolean }
                    ?: false
                val isSuperUser = json["is_super_user"]?.let {
                    it.jsonPrimitive.boolean
                } ?: false
                // Duplicates collapse in toSet, so ["a","a","b"] is stored as {a, b}.
                val boughtEffects = json["bought_effects"]?.let {
                    it.jsonArray.map { item ->
                        item.jsonPrimitive.content
                    }.toSet()
                } ?: emptySet()
                val boughtWallpapers = json["bought_wallpapers"]?.let {
                    it.jsonArray.map { item ->
                        item.jsonPrimitive.content
                    }.toSet()
                } ?: emptySet()

                val userStatus = UserStatus(
                    wallpapersBought = boughtWallpapers,
                    effectsBought = boughtEffects,
                    isProUser = isPro,
                    isSuperUser = isSuperUser
                )

                (hub.primary as UserPreferences).saveUser(user)
                (hub.primary as UserPreferences).saveUserStatus(userStatus)

                // Login and the reporter's user id are set only after both saves succeed.
                ServiceLocator.getServices().login(user.userId)
                (hub.tertiary as FirebaseErrorReporter).setUserId(user.userId)
            } catch (e: Exception) {
                (hub.tertiary as ErrorReporter).logException(e)
            }
        }
    }

    /**
     * Its content must be a UserPreferences when loadProfileState runs.
     */
    var primary : Any? = null
    var secondary: Any? = null
    /**
     * Its content must be a FirebaseErrorReporter for the success path, and an ErrorReporter when
     * a failure is logged.
     */
    var tertiary: Any? = null
    var extra: Lazy<Any>? = null
}
