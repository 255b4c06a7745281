package reducers

import profile.AccountState
import profile.PictureUpdatedEvent

/**
 * State transforms chosen by kind; 18 shows the picked picture of a PictureUpdatedEvent and
 * enables the save button.
 */
class StateReducer(private val kind: Int, private val payload: Any?) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val state = p1 as AccountState
        val event = payload as PictureUpdatedEvent
        return state.copy(imageUrl = event.uri.toString(), buttonEnabled = true)
    }
}
