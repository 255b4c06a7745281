/*
 * Creates named threads numbered from 1 per factory by an atomic counter, so names stay unique
 * across threads. The daemon flag picks the name prefix, e.g. the second thread is "WM.task-2".
 */
package work.runtime

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class WorkThreadFactory(
    private val daemon: Boolean,
) : ThreadFactory {
    private val threadCount = AtomicInteger(0)
    override fun newThread(runnable: Runnable): Thread {
        val format = if (daemon) "WM.task-" else "androidx.work-"
        return Thread(runnable, format + threadCount.incrementAndGet())
    }
}
