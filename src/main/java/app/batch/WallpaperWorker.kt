/*
 * Maps each value a flow emits into the form a downstream collector expects, with the mapping
 * chosen by caseIndex. The outputs include de-duplicated wallpaper or effect lists, values decoded
 * from DataStore Preferences, a feed page reshaped into WallpaperContent, a login state, a size
 * from layout Constraints, or a DataStore State unwrapped to its data. Each case casts the value
 * to the type it expects, so pairing a flow with the wrong caseIndex fails with
 * ClassCastException. Some cases forward nothing, so the delegate can see fewer values than
 * arrive.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.batch

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.Preferences
import app.ads.AdsSettingsManager
import app.effects.storage.EffectsStore
import app.feed.FeedPage
import app.login2.LoggedIn
import app.login2.LoggedOut
import app.login2.LoginState
import app.model.DownloadedEffect
import app.prefs.PrefsStore
import app.settings2.SettingsState
import app.settings2.SettingsStore
import app.user.UserPreferences
import app.user.model.UserModel
import app.user.model.UserStatus
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.WallpaperContent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class WallpaperWorker(
    val delegate: FlowCollector<Any?>,
    // Selects which mapping is applied before the value is passed on to the delegate.
    val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val downloaded =
                    (value as Items).downloadedWallpapers
                val keys: MutableSet<String> = mutableSetOf()
                // Filtering against a shared set keeps only the first item per key, because add
                // returns false for a key already seen. For example, keys a, b, a give the items
                // keyed a and b.
                val distinctDownloaded = downloaded.filter {
                    val key = (it as KeyedItem).key
                    keys.add(key)
                }
                delegate.emit(distinctDownloaded)
            }
            1 -> {
                val created =
                    (value as Items).createdWallpapers
                val keys2: MutableSet<String> = mutableSetOf()
                // This applies the same first-wins de-duplication to the created list.
                val distinctCreated = created.filter {
                    val key2 = (it as KeyedItem).key
                    keys2.add(key2)
                }
                delegate.emit(distinctCreated)
            }
            2 -> {
                val count =
                    (value as Preferences)[AdsSettingsManager.downloadCounterKey]
                // A store with no counter yet reports 0.
                val downloadCount = count ?: 0
                delegate.emit(downloadCount)
            }
            3 -> {
                // Nulls are dropped rather than forwarded.
                if (value != null) {
                    delegate.emit(value)
                }
            }
            4 -> {
                val page = value as FeedPage
                val items =
                    page.items
                val wallpapers =
                    items.mapNotNull { (it as? WallpaperModel) }
                val users =
                    wallpapers.map { (it as WallpaperModel).user }
                val keys3: MutableSet<String> = mutableSetOf()
                // Users are de-duplicated by userId, keeping the first, before take(10) keeps at
                // most ten. So ten wallpapers by two authors yield two users.
                val distinctUsers = users.filter {
                    val userId =
                        (it as UserModel).userId
                    keys3.add(userId)
                }
                delegate.emit(
                    WallpaperContent(
                        ArrayList(wallpapers),
                        distinctUsers.take(10),
                        page.meta
                    )
                )
            }
            5 -> {
                val darkMode =
                    (value as SettingsState).darkMode
                delegate.emit(darkMode)
            }
            6 -> {
                val state = value as androidx.datastore.core.State<*>
                // A failed read is rethrown to the collector instead of being emitted.
                if (state is ReadException<*>) {
                    throw state.readException
                }
                if (state !is Data<*>) {
                    if (state is UnInitialized || state is Final<*>) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                // Only a Data state reaches the delegate, and it is unwrapped to its value.
                delegate.emit(state.value)
            }
            7 -> {
                val bounds =
                    (value as Constraints)
                // An unbounded dimension becomes 0f, so a bounded maxWidth of 1080 with an
                // unbounded height gives Size(1080f, 0f). Zero constraints emit nothing.
                val size =
                    if (bounds.isZero) null else (
                        Size(
                            if (bounds.hasBoundedWidth) bounds.maxWidth.toFloat() else 0.0f,
                            if (bounds.hasBoundedHeight) bounds.maxHeight.toFloat() else 0.0f
                        )
                    )
                if (size != null) {
                    delegate.emit(size)
                }
            }
            8 -> {
                val json =
                    (value as Preferences)[EffectsStore.downloadedEffectsKey] as String?
                val effects =
                    (if (json != null) (Json.decodeFromString(
                        ListSerializer(
                            DownloadedEffect.serializer()
                        ), json
                    ) as List<DownloadedEffect>?)?.let { decoded ->
                        val keys4: MutableSet<String> =
                            mutableSetOf()
                        decoded.filter {
                            val key3 =
                                (it as DownloadedEffect).key
                            keys4.add(key3)
                        }
                    } else null) ?: emptyList()
                delegate.emit(effects)
            }
            9 -> {
                val json =
                    (value as Preferences)[PrefsStore.stringSetKey]
                val stored =
                    (if (json != null) (Json.decodeFromString(
                        (
                            SetSerializer(
                                String.serializer()
                            )
                        ).nullable, json
                    ) as Set<String>?) else null) ?: emptySet()
                delegate.emit(stored)
            }
            10 -> {
                val notifications =
                    (value as Preferences)[SettingsStore.notificationsKey]
                val darkMode =
                    (value)[SettingsStore.darkModeKey]
                // Unset preferences default to notifications on and dark mode off.
                delegate.emit(
                    SettingsState(
                        notifications ?: true, darkMode ?: false
                    )
                )
            }
            11 -> {
                val user =
                    (value as UserModel?)
                // A null user maps to LoggedOut, and any other user to LoggedIn wrapping it.
                val loginState: LoginState = if (user != null) LoggedIn(
                    user
                ) else LoggedOut
                delegate.emit(loginState)
            }
            12 -> {
                val json = (value as Preferences)[UserPreferences.userKey]
                // Unlike the status case below, a missing or null user is emitted as null with no
                // default.
                val user =
                    (if (json != null) (Json.decodeFromString((
                        UserModel.serializer()
                    ).nullable, json) as UserModel?) else null as UserModel?)
                delegate.emit(user)
            }
            else -> {
                val json = (value as Preferences)[UserPreferences.userStatusKey]
                // A missing or null status becomes a status with nothing bought and both flags
                // false.
                val status =
                    (if (json != null) (Json.decodeFromString((
                        UserStatus.serializer()
                    ).nullable, json) as UserStatus?) else null as UserStatus?)
                        ?: UserStatus(
                            wallpapersBought = emptySet(),
                            effectsBought = emptySet(),
                            isProUser = false,
                            isSuperUser = false
                        )
                delegate.emit(status)
            }
        }
    }
}
