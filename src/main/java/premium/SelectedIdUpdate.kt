package premium

import app.settings.SettingsSection
import app.settings.SettingsState

// Several merged update lambdas; kind selects which one runs.
class SelectedIdUpdate(private val kind: Int, private val list: List<Any?>) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> { // new items, same selected id
                val state = arg as BuyPremiumState
                // Throws ClassCastException while content is still Loading, so this must run after
                // the kind 0 PremiumStateUpdate.
                val old = state.content as Success
                val content = list as List<Bundle>
                BuyPremiumState(Success(content, old.selectedId))
            }
            else -> {
                // Any other kind rebuilds the settings state from the list and ignores arg.
                SettingsState(list as List<SettingsSection>)
            }
        }
    }
}
