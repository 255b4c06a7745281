/*
 * Turns the one-argument callbacks that settings rows invoke into view-model work, with the action
 * chosen by the id fixed at construction. SettingsViewModel creates one per switch. Each switch's
 * new Boolean goes either to an ApplyToggle step or to a navigator setter, always inside
 * viewModelScope.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.navigation2.SliderSheetResult
import kotlinx.coroutines.launch

// 0 forwards a slider sheet result as an event; the other ids persist a toggle's new state.
class SettingsCallback(val owner: SettingsViewModel, val callbackId: Int) : (Any?) -> Unit {
    /**
     * p1 is cast with as, so a value of the wrong type for the id throws ClassCastException.
     * invoke returns before any launched write finishes.
     */
    override fun invoke(p1: Any?) {
        when (callbackId) {
            0 -> {
                val result = p1 as SliderSheetResult
                owner.onEvent(SettingsSheetResult(result.key, result.value))
            }

            1 -> {
                val checked = p1 as Boolean
                owner.viewModelScope.launch { ApplyToggleA(owner, checked)() }
            }

            2 -> {
                val checked = p1 as Boolean
                owner.viewModelScope.launch { ApplyToggleB(owner, checked)() }
            }

            3 -> {
                val checked = p1 as Boolean
                owner.viewModelScope.launch { ApplyToggleC(owner, checked)() }
            }

            4 -> {
                val checked = p1 as Boolean
                owner.viewModelScope.launch { ApplyToggleD(owner, checked)() }
            }

            5 -> {
                val checked = p1 as Boolean
                owner.viewModelScope.launch { ApplyToggleE(owner, checked)() }
            }

            6 -> {
                val checked = p1 as Boolean
                owner.viewModelScope.launch { owner.navigator.setNotifications(checked) }
            }

            else -> {
                // Id 7 and any unlisted id land here. SettingsViewModel uses 7 for the dark mode
                // switch.
                val checked = p1 as Boolean
                owner.viewModelScope.launch { owner.navigator.setDarkMode(checked) }
            }
        }
    }
}
