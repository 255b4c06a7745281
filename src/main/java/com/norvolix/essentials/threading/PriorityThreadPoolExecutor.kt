package com.norvolix.essentials.threading

import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Allows you to execute your tasks with a priority queue
 * where high priority should operate first than the
 * lower one
 *
 * In detail it performs as ThreadPoolExecutor by adding to it
 * a [PriorityFutureTask] for every the voluntarily [PriorityRunnable]
 * that's because the [PriorityBlockingQueue] that deals with the [FutureTask]
 * which will execute your runnable task
 *
 * @see [PriorityRunnable]
 * @see [PriorityFutureTask]
 *
 * @param corePoolSize specifies the number of threads executing the passing tasks
 * @param threadFactory by which your thread will be instantiates
 */
class PriorityThreadPoolExecutor(
        corePoolSize: Int,
        threadFactory: ThreadFactory) : ThreadPoolExecutor(
        corePoolSize,
        corePoolSize,
        0L,
        TimeUnit.MILLISECONDS,
        PriorityBlockingQueue(),
        threadFactory) {

    private val priorityLimit = 3

    /**
     * Routed through enqueue so every submitted task gets priority ordering; the same cast rule
     * applies.
     */
    override fun submit(runnable: Runnable): Future<*> {
        return enqueue(runnable)
    }

    /**
     * Enqueues your runnable task to the priority queue
     * Your [runnable] has to be a [PriorityRunnable].
     */
    fun enqueue(runnable: Runnable): FutureTask<PriorityRunnable> {
        // Throws ClassCastException for any runnable that is not a PriorityRunnable.
        val priorityRunnable: PriorityRunnable = runnable as PriorityRunnable

        val futureTask = PriorityFutureTask(priorityRunnable)
        // The future, not the runnable, goes into the PriorityBlockingQueue, which is why it must
        // be Comparable.
        execute(futureTask)

        return futureTask
    }

    private class PriorityFutureTask(
            private val runnable: PriorityRunnable) : FutureTask<PriorityRunnable>(runnable, null), Comparable<PriorityFutureTask> {

        override fun compareTo(other: PriorityFutureTask): Int {
            // Reversed order, so a higher priority sorts first: with priorities 5 and 2, the 5
            // task compares as -3 and is taken first.
            return other.runnable.priority - runnable.priority
        }

        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            // The flag is set before the future is cancelled, whatever cancel returns.
            runnable.cancelled = true
            return super.cancel(mayInterruptIfRunning)
        }
    }
}
