package com.`in`.w3d.util

import app.util.AppPrefs

/**
 * Stores when the app was last opened, in milliseconds since the epoch.
 */
fun recordAppOpenTime(time: Long) {
    AppPrefs.putLong("app_open_time", time)
}
