/*
 * Effect requesting navigation to the given settings screen route.
 */
package app.wallpaper4

import app.navigation2.SettingsScreen

data class Navigate(val route: SettingsScreen): Event()
