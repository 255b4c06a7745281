/*
 * Effect that carries a text resource for a toast message.
 */
package app.wallpaper

import app.resources.Resource

data class ShowToast(val text: Resource) : ViewEffect()
