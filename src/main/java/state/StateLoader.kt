package state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Loads a flag state kept per key (written from its caller, ComposeContentLambda2 kind 7): it starts
 * at [initial] and is remembered until [key] changes.
 */
object StateLoader {
    @Composable
    fun load(initial: Boolean, key: Any?): MutableState<Boolean> {
        return remember(key) { mutableStateOf(initial) }
    }
}
