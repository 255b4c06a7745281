/*
 * One-shot profile effect asking for a toast with the given Text; two effects are equal when their
 * texts are equal.
 */
package profile

import app.resources.Text
import app.settings.UiEffect

class ShowToastEvent(val text: Text) : UiEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowToastEvent) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "ShowToast(text=$text)"
    }
}
