/*
 * Supplies a new WallpaperEditor on every call, with no state shared between calls.
 */
package com.`4`

import app.norrovik.WallpaperEditor

internal object ObjectProvider : () -> WallpaperEditor {
    override fun invoke(): WallpaperEditor {
        return WallpaperEditor()
    }
}
