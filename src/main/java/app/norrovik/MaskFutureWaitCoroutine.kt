package app.norrovik

import java.util.concurrent.FutureTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Polls every 200 ms until the mask's `maskFutureTask` is done, then returns `true`.
 */
internal suspend fun waitForMaskFuture(maskFutureTask: Ref.ObjectRef<FutureTask<*>>): Boolean {
    // Never returns false; exits only on completion or cancellation at delay.
    while (true) {
        // element is reread each pass, so a swapped-in task is seen.
        if (maskFutureTask.element.isDone) return true
        delay(200L)
        // Coroutine cancellation check handled automatically by [delay]
    }
}
