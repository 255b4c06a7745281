/*
 * Pairs text with an optional icon on top of ImageModifiers.
 */
package app.button.style

import app.resources.Icon
import app.resources.Text
import app.ui.ImageModifiers

class TextItem(val text: Text, val icon: Icon?) : ImageModifiers()
