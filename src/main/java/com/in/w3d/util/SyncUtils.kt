package com.`in`.w3d.util

/**
 * Called by AppLWP on each main-process start as sync("", false). No file of the first commit
 * declares it or says what it syncs, so it syncs nothing yet.
 */
object SyncUtils {
    fun sync(key: String, force: Boolean) {
    }
}
