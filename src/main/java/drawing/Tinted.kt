/*
 * Wraps one e_2 value as a ViewModelKey, passing the constant 6 with it.
 */
package drawing

import model.ViewModelKey
import ud.e_2

data class Tinted(val color: e_2) :
    ViewModelKey(
        6,
        color,
    )
