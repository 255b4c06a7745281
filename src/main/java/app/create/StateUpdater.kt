/*
 * Callback that applies one of six top-button and content changes, chosen by the action number,
 * and always builds the new content from the stored LayerContent rather than from the state's
 * content. Actions 0 and 1 rebuild the whole CreateState so they can set the toggle, the
 * back-button override and the button text. Actions 2 and 4 set a loading or processing flag and
 * disable the top button. Actions 3 and any other value clear that flag and enable the button.
 */
package app.create

import callback.CheckedCallback
import resources.StringResources

class StateUpdater(private val content: LayerContent, private val action: Int) : CheckedCallback {
    override fun invoke(any: Any): Any {
        val state = any as CreateState
        return when (action) {
            // Action 0 always sets the toggle, clears the back-button override and shows the
            // toggled text.
            0 -> CreateState(
                content.copy(isToggled = true),
                false,
                state.topButton.copy(text = StringResources.toggledButtonText)
            )
            1 -> {
                // Action 1 flips the toggle and sets overrideBackButton to the old value: an
                // untoggled content becomes toggled with override false and the toggled text, and
                // a toggled one becomes untoggled with override true and the default text.
                val toggled = content.isToggled
                CreateState(
                    content.copy(isToggled = !toggled),
                    toggled,
                    state.topButton.copy(
                        text = if (toggled) StringResources.defaultButtonText else StringResources.toggledButtonText
                    )
                )
            }
            // Actions 2 and 3 are a pair: the first starts the next-button loading and disables
            // the top button, and the second undoes both.
            2 -> state.copy(
                content = content.copy(isNextButtonLoading = true),
                topButton = state.topButton.copy(enabled = false)
            )
            3 -> state.copy(
                content = content.copy(isNextButtonLoading = false),
                topButton = state.topButton.copy(enabled = true)
            )
            // Action 4 marks processing and disables the button; every other number reverses this.
            4 -> state.copy(
                content = content.copy(isProcessing = true),
                topButton = state.topButton.copy(enabled = false)
            )
            else -> state.copy(
                content = content.copy(isProcessing = false),
                topButton = state.topButton.copy(enabled = true)
            )
        }
    }
}
