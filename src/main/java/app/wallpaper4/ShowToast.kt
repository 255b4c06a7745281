/*
 * Effect asking the screen to show a toast with text.
 */
package app.wallpaper4

import app.resources.Resource

data class ShowToast(
    val text: Resource
): Event()
