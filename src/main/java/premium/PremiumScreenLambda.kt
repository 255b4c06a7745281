/*
 * Single function object whose kind picks one of four behaviours for a Compose screen. Kind 1
 * reads the shared MutableState as a SettingsState to fill a lazy list. Kind 0, kind 2 and any
 * other kind store the argument (a string, a two-argument function or a list) into that state.
 * Each branch returns Unit.
 */
package premium

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.settings.ItemViewType
import app.settings.ItemViewTypeProvider
import app.settings.SettingsComposable
import app.settings.SettingsItemsRenderer
import app.settings.SettingsState

// Several merged lambdas; kind selects which one runs.
class PremiumScreenLambda(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val s = arg as String
                state.value = s
                Unit
            }
            1 -> { // LazyColumn content: a header item and the items of each section
                val scope = arg as LazyListScope
                // The counter gives each section's header a distinct key and the index passed to
                // SettingsComposable; for example, the third section gets index 2 and a key ending
                // in _2.
                var sectionIndex = 0
                (state.value as SettingsState).sections.forEach { section ->
                    val idx = sectionIndex++
                    scope.item("${ItemViewType.HEADER}_$idx", ItemViewType.HEADER) { SettingsComposable(idx, section, 0).render() }
                    scope.items(section.items.size, ItemViewTypeProvider(section, 0), ItemViewTypeProvider(section, 1)) { SettingsItemsRenderer(0, section).renderItem(it) }
                }
                Unit
            }
            2 -> {
                val slot = arg as Function2<*, *, *>
                state.value = slot
                Unit
            }
            else -> {
                val updatedSelectedIds = arg as List<*>
                state.value = updatedSelectedIds
                Unit
            }
        }
    }
}
