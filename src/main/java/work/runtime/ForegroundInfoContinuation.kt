/*
 * Fetches a worker's foreground info and sets it on the holder's future; any error from
 * getForegroundInfo is not caught here.
 */
package work.runtime

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo

internal class ForegroundInfoContinuation(
    private val holder: FutureHolder<ForegroundInfo>,
    private val worker: CoroutineWorker,
) {

    suspend fun run() {
        val foregroundInfo = worker.getForegroundInfo()
        holder.future.set(foregroundInfo)
    }
}
