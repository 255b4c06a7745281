/*
 * Runs a worker's doWork and completes its future with the result, or with any Throwable thrown,
 * including cancellation.
 */
package work.runtime

import androidx.work.CoroutineWorker

internal class DoWorkContinuation(
    private val worker: CoroutineWorker,
) {

    suspend fun run() {
        try {
            val result = worker.doWork()
            worker.future.set(result)
        } catch (throwable: Throwable) {
            worker.future.setException(throwable)
        }
    }
}
