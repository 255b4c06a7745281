package wd

import app.util.RemoteConfig

/**
 * The remote config values the old main screen reads by key, over the app's RemoteConfig.
 * Written from its caller (com/3 MainActivity).
 */
object AppConfig {

    val remoteConfig = Values

    object Values {
        fun getLong(key: String): Long = RemoteConfig.mRemoteConfig.getValueAsLong(key) ?: 0L

        fun getBoolean(key: String): Boolean = RemoteConfig.mRemoteConfig.getValueAsBoolean(key) ?: false
    }
}
