/*
 * Routes key and pre-key events to optional callbacks, handing each one a new KeyEventWrapper; a
 * handler with no callback set returns false, leaving the event unconsumed.
 */
package app.input

import android.view.KeyEvent
import node.BaseNode

class KeyInputModifier : BaseNode(), KeyInputHandler {
    var onKeyEventCallback: ((KeyEventWrapper) -> Boolean)? = null
    var onPreKeyEventCallback: ((KeyEventWrapper) -> Boolean)? = null

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // The callback is copied to a local so the null check can smart-cast it, which a mutable
        // property does not allow.
        val callback = onKeyEventCallback
        return if (callback != null) {
            callback.invoke(KeyEventWrapper(event))
        } else {
            false
        }
    }

    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        val callback = onPreKeyEventCallback
        return if (callback != null) {
            callback.invoke(KeyEventWrapper(event))
        } else {
            false
        }
    }
}
