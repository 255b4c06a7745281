/*
 * Pairs an icon with an active flag on top of ImageModifiers.
 */
package app.button.style

import app.resources.Icon
import app.ui.ImageModifiers

class IconItem(val icon: Icon, val active: Boolean) : ImageModifiers()
