package app.back

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/**
 * Back callback of PredictiveBackEffect: each gesture runs [currentOnBack] in [onBackScope] with a
 * flow of its progress events, which completes when the back is committed and is cancelled when the
 * gesture is.
 */
class BackGestureCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {

    lateinit var onBackScope: CoroutineScope
    lateinit var currentOnBack: suspend (Flow<BackEventCompat>) -> Unit

    private var events: Channel<BackEventCompat>? = null
    private var job: Job? = null

    private fun start() {
        events?.cancel()
        job?.cancel()
        val channel = Channel<BackEventCompat>(Channel.BUFFERED)
        events = channel
        job = onBackScope.launch { currentOnBack(channel.consumeAsFlow()) }
    }

    override fun handleOnBackStarted(backEvent: BackEventCompat) {
        start()
    }

    override fun handleOnBackProgressed(backEvent: BackEventCompat) {
        events?.trySend(backEvent)
    }

    override fun handleOnBackPressed() {
        // A back without a started gesture (a key press) still runs onBack, with an empty flow.
        if (events == null) start()
        events?.close()
        events = null
    }

    override fun handleOnBackCancelled() {
        events?.cancel()
        events = null
        job?.cancel()
    }
}
