/*
 * Runs a drag on the slider state, then calls whatever end callback the State holds at that
 * moment.
 */
package app.slider

import androidx.compose.runtime.State

class SliderAwaitSuspend(
    private val state: SliderState,
    private val onEnd: State<() -> Unit>,
) {
    suspend fun run() {
        state.drag(SliderDragBlock(2, null))
        onEnd.value.invoke()
    }
}
