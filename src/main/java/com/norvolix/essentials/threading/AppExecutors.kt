package com.norvolix.essentials.threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory

/**
 * Gives you dedicated threads pool to perform background threads operations
 * The [AppExecutors.priorityExecutor] allows to specify [com.norvolix.essentials.threading.PriorityRunnable.priority]
 *
 * The latter one [AppExecutors.mainThreadExecutor] give your executable by bind it to mainThread
 * that's allows to operate with main thread
 *
 */
object AppExecutors {

    /**
     * Two threads per core plus one, used as both core and maximum pool size; a 4-core device gets
     * 9 threads.
     */
    private val corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1

    @JvmStatic
    val priorityExecutor: PriorityThreadPoolExecutor

    @JvmStatic
    val mainThreadExecutor: Executor

    init {
        val threadFactory = PriorityThreadFactory()
        priorityExecutor = PriorityThreadPoolExecutor(corePoolSize, threadFactory)
        mainThreadExecutor = MainThreadExecutor()
    }

    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(runnable: Runnable) {
            // Runnables run on the main thread in the order they are posted.
            handler.post(runnable)
        }
    }

    private class PriorityThreadFactory : ThreadFactory {
        private val priority = android.os.Process.THREAD_PRIORITY_BACKGROUND

        override fun newThread(runnable: Runnable): Thread {
            // The priority is set inside the wrapped task because setThreadPriority applies to the
            // calling thread, so it must run on the new thread itself.
            val wrapper = Runnable {
                // Failures are ignored so the task still runs, at the default priority.
                try {
                    android.os.Process.setThreadPriority(priority)
                } catch (ignore: Throwable) {
                }

                runnable.run()
            }

            return Thread(wrapper)
        }
    }
}
