package app.norrovik

import java.util.concurrent.FutureTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Polls every 200 ms until the layer's `futureTask` is done, then returns `true`.
 */
internal suspend fun waitForFuture(futureTask: Ref.ObjectRef<FutureTask<*>>): Boolean {
    // Never returns false; leaves only when done or cancelled inside delay.
    while (true) {
        // element is reread each pass, so a replaced task is seen.
        if (futureTask.element.isDone) return true
        delay(200L)
        // Coroutine cancellation check handled automatically by [delay]
    }
}
