package app.batch

import R1.Z_2
import R1.d_2
import R1.m0_2
import R1.w0_2
import R1.z0_2
import Td.t0_2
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
import app.ui2.CodecSupport
import app.user.UserPreferences
import app.user.model.UserModel
import app.user.model.UserStatus
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.WallpaperContent

/**
 * Each caseIndex maps the incoming value in a fixed way before passing it to delegate, and any
 * index other than 0 to 12 takes the last branch.
 */
class WallpaperWorker(
    val delegate: Id.j_2<Any?>,
    // Selects which mapping is applied before the value is passed on to the delegate.
    val caseIndex: Int
) : Id.j_2<Any?> {
    override suspend fun g(value: Any?) {
        when (caseIndex) {
            0 -> {
                val downloaded =
                    (value as Items).downloadedWallpapers
                // keys.add returns false for a key already seen, so only the first item per key is
                // kept and order is preserved. For example, keys a, b, a give a, b.
                val keys: MutableSet<String> = mutableSetOf()
                val distinctDownloaded = downloaded.filter {
                    val key = (it as KeyedItem).key
                    keys.add(key)
                }
                delegate.g(distinctDownloaded)
            }
            1 -> {
                val created =
                    (value as Items).createdWallpapers
                // Same first-wins deduplication by key as case 0.
                val keys2: MutableSet<String> = mutableSetOf()
                val distinctCreated = created.filter {
                    val key2 = (it as KeyedItem).key
                    keys2.add(key2)
                }
                delegate.g(distinctCreated)
            }
            2 -> {
                val count =
                    (value as V1.b_2).c(AdsSettingsManager.downloadCounterKey) as Int?
                val downloadCount = count ?: 0
                // A counter that is not stored is sent as 0.
                delegate.g(downloadCount)
            }
            3 -> {
                // Null values are dropped and never reach the delegate.
                if (value != null) {
                    delegate.g(value)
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
                // Users are deduplicated by userId, keeping the first occurrence, and at most 10
                // are sent, while every wallpaper is kept. For example, 12 wallpapers by users a,
                // a, b send 12 wallpapers and users a, b.
                val distinctUsers = users.filter {
                    val userId =
                        (it as UserModel).userId
                    keys3.add(userId)
                }
                delegate.g(
                    WallpaperContent(
                        wallpapers,
                        distinctUsers.take(10),
                        page.meta
                    )
                )
            }
            5 -> {
                val darkMode =
                    (value as SettingsState).darkMode
                delegate.g(darkMode)
            }
            6 -> {
                val state = value as w0_2
                // Only a d_2 state forwards its b. An m0_2 state rethrows its stored error, and
                // every other state type throws.
                if (state is m0_2) {
                    throw state.b
                }
                if (state !is d_2) {
                    if (state is Z_2 || state is z0_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw C7.m_2()
                }
                delegate.g(state.b)
            }
            7 -> {
                val bounds =
                    (value as c1.a_2).a
                // When k(bounds) holds, nothing is sent. Otherwise, a dimension whose d or c check
                // is false becomes 0f.
                val size =
                    if (c1.a_2.k(bounds)) null else o0.f_2(
                        b4.f_2.g(
                            if (c1.a_2.d(bounds)) c1.a_2.j(bounds).toFloat() else 0.0f,
                            if (c1.a_2.c(bounds)) c1.a_2.i(bounds).toFloat() else 0.0f
                        )
                    )
                if (size != null) {
                    delegate.g(size)
                }
            }
            8 -> {
                val json =
                    (value as V1.b_2).c(EffectsStore.downloadedEffectsKey) as String?
                val effects =
                    (if (json != null) (Ud.c_2.d.a(
                        Td.d_2(
                            DownloadedEffect.serializer(), 0
                        ), json
                    ) as List<DownloadedEffect>?)?.let { decoded ->
                        val keys4: MutableSet<String> =
                            mutableSetOf()
                        // Decoded effects keep the first entry per key. A missing stored value or
                        // a null decode result yields an empty list.
                        decoded.filter {
                            val key3 =
                                (it as DownloadedEffect).key
                            keys4.add(key3)
                        }
                    } else null) ?: emptyList()
                delegate.g(effects)
            }
            9 -> {
                val json =
                    (value as V1.b_2).c(PrefsStore.stringSetKey) as String?
                val stored =
                    (if (json != null) (Ud.c_2.d.a(
                        CodecSupport.makeNullable(
                            Td.d_2(
                                t0_2.a, 2
                            )
                        ), json
                    ) as Set<String>?) else null) ?: emptySet()
                // A missing stored value or a null decode result is sent as an empty set.
                delegate.g(stored)
            }
            10 -> {
                // Absent flags default to notifications on and dark mode off.
                val notifications =
                    (value as V1.b_2).c(SettingsStore.notificationsKey) as Boolean?
                val darkMode =
                    (value).c(SettingsStore.darkModeKey) as Boolean?
                delegate.g(
                    SettingsState(
                        notifications ?: true, darkMode ?: false
                    )
                )
            }
            11 -> {
                val user =
                    (value as UserModel?)
                // A null user maps to LoggedOut.
                val loginState: LoginState = if (user != null) LoggedIn(
                    user
                ) else LoggedOut
                delegate.g(loginState)
            }
            12 -> {
                val json = (value as V1.b_2).c(UserPreferences.userKey) as String?
                val user =
                    (if (json != null) (Ud.c_2.d.a(CodecSupport.makeNullable(
                        UserModel.serializer()
                    ), json) as UserModel?) else null as UserModel?)
                // A missing stored user is sent as null, with no default applied.
                delegate.g(user)
            }
            else -> {
                // A missing status or a null decode result is replaced by one with empty sets and
                // both flags false.
                val json = (value as V1.b_2).c(UserPreferences.userStatusKey) as String?
                val status =
                    (if (json != null) (Ud.c_2.d.a(CodecSupport.makeNullable(
                        UserStatus.serializer()
                    ), json) as UserStatus?) else null as UserStatus?)
                        ?: UserStatus(
                            downloads = emptySet(),
                            contactBlocks = emptySet(),
                            contactUs = false,
                            upgraded = false
                        )
                delegate.g(status)
            }
        }
    }
}
