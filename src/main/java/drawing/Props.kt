/*
 * Pairs a button size with an ImageErrorView variant as one value.
 */
package drawing

import app.button.style.ButtonSize
import widget.ImageErrorView

data class Props(val size: ButtonSize, val variant: ImageErrorView)
