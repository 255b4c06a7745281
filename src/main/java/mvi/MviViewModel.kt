package mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: the state starts from initialState(), events come in through
 * onEvent, and one-off effects go out through effects.
 */
abstract class MviViewModel<S : UiState, E : UiEvent, F : MviEffect> : ViewModel() {
    // Built on first use, so initialState() runs after the subclass has set its fields.
    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(initialState()) }

    private val effectChannel = Channel<F>(Channel.BUFFERED)

    val uiState: StateFlow<S>
        get() = mutableState

    val effects: Flow<F> = effectChannel.receiveAsFlow()

    abstract fun initialState(): S

    abstract fun onEvent(event: E)

    fun setState(reducer: (S) -> S) {
        mutableState.update(reducer)
    }

    fun sendEffect(builder: suspend () -> F) {
        viewModelScope.launch { effectChannel.send(builder()) }
    }
}
