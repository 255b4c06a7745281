package home

import profile.AccountState

/**
 * State transforms chosen by kind: 26 shows the save button loading, 27 ends it.
 */
class SelectorLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val state = p1 as AccountState
        return state.copy(buttonLoading = kind == 26)
    }
}
