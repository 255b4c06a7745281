package app.util

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.util.adPremiumRemainingTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.`in`.w3d.AppLWP
import com.w3d.core.models.UserModel

/**
 * The signed-in user and what this device has bought or unlocked. The user is kept as JSON under
 * "user_model"; lifetime pro, super user and the bought wallpapers and effects are kept on their own
 * keys too, so that they hold for a user who is not signed in.
 */
object UserManagerImpl {

    /**
     * Null while nobody is signed in. Read from the preferences when the class is first used.
     */
    @JvmField
    var currentUser: UserModel? = readUser()

    fun isLoggedIn(): Boolean = currentUser != null

    fun isSignedIn(): Boolean = currentUser != null

    fun isPro(): Boolean = AppPrefs.getBoolean("is_pro", false)

    fun isProByAds(): Boolean = adPremiumRemainingTime > 0

    fun isGoogleNboPremium(): Boolean = currentUser?.isPremiumByGoogleNBO() == true

    fun isSuperUser(): Boolean =
        AppPrefs.getBoolean("is_super_user", false) || currentUser?.isSuperUser == true

    /**
     * Premium users see no ads: lifetime pro, premium granted by Google's offer, or premium
     * earned by watching ads.
     */
    fun isPremium(): Boolean = isPro() || isGoogleNboPremium() || isProByAds()

    fun hasPurchased(): Boolean =
        readSet("bought_wallpapers").isNotEmpty() || readSet("bought_effects").isNotEmpty()

    /**
     * Reads the stored user again, after another screen or a purchase changed it.
     */
    fun refreshUser() {
        currentUser = readUser()
    }

    fun grantSuperUser() {
        AppPrefs.putBoolean("is_super_user", true)
        currentUser?.is_super_user = true
        saveUser(true)
    }

    /**
     * The lifetime purchase: pro, with every wallpaper unlocked.
     */
    fun unlockAllWallpapers() {
        AppPrefs.putBoolean("is_pro", true)
        currentUser?.is_pro = true
        saveUser(true)
    }

    /**
     * Returns true when the effect was not owned yet. With [save] false the caller saves the
     * user itself (see [saveUser]).
     */
    fun addEffect(sku: String, save: Boolean): Boolean {
        val effects = readSet("bought_effects")
        val added = effects.add(sku)
        if (added) {
            writeSet("bought_effects", effects)
            currentUser?.boughtEffects = effects
        }
        if (save) {
            saveUser(added)
        }
        return added
    }

    /**
     * Returns true when the wallpaper was not owned yet. With [save] false the caller saves the
     * user itself (see [saveUser]).
     */
    fun addWallpaper(sku: String, save: Boolean): Boolean {
        val wallpapers = readSet("bought_wallpapers")
        val added = wallpapers.add(sku)
        if (added) {
            writeSet("bought_wallpapers", wallpapers)
            currentUser?.bought_wallpapers = wallpapers
        }
        if (save) {
            saveUser(added)
        }
        return added
    }

    /**
     * Stores the current user when [changed]; nothing is written otherwise.
     */
    fun saveUser(changed: Boolean) {
        val user = currentUser
        if (changed && user != null) {
            AppPrefs.putString("user_model", Gson().toJson(user))
        }
    }

    /**
     * Tells the open screens, by a local broadcast, that the user or what the user owns changed.
     */
    fun notifyUserUpdated() {
        LocalBroadcastManager.getInstance(AppLWP.getInstance())
            .sendBroadcast(Intent("com.in.w3d.user.updated"))
    }

    private fun readUser(): UserModel? {
        val json = AppPrefs.getString("user_model", null) ?: return null
        return Gson().fromJson(json, UserModel::class.java)
    }

    private fun readSet(key: String): HashSet<String> {
        val json = AppPrefs.getString(key, null) ?: return HashSet()
        return Gson().fromJson(json, object : TypeToken<HashSet<String>>() {}.type)
    }

    private fun writeSet(key: String, values: HashSet<String>) {
        AppPrefs.putString(key, Gson().toJson(values))
    }
}
