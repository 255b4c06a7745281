package com.`in`.w3d.util

/**
 * The old feed's filter by depth type; code is the server's filter_by, numbered as in the older
 * app.util.WallpaperType (0 all).
 */
enum class WallpaperType(val code: Int) {
    ALL(0),
    STATIC(1),
    PARALLAX(2)
}
