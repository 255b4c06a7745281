/*
 * Shares one background priority pool and one executor that posts work to the Android main thread.
 * The pool gets two threads per processor plus one, so four processors give nine.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

import org.jetbrains.annotations.NotNull;

public final class TaskExecutors {   
    public static final int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    public static final PriorityThreadPoolExecutor threadPool = new PriorityThreadPoolExecutor(poolSize, new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
    public static final Executor mainExecutor = new MainThreadExecutor();
    public static final TaskExecutors instance = null;
    
    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());
        
        @Override
        public void execute(@NotNull Runnable runnable) {
            // Runnables run later on the main looper rather than on the calling thread.
            this.handler.post(runnable);
        }
    }
    
    public static final class PriorityThreadFactory implements ThreadFactory {
        /**
         * The priority argument is not kept; every thread this factory makes uses background
         * priority.
         */
        public PriorityThreadFactory(int priority) {
        }

        @NotNull
        @Override
        public Thread newThread(@NotNull Runnable runnable) {
            return new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Called inside the new thread because Process.setThreadPriority without a
                        // thread id changes the calling thread. A failure is ignored so the task
                        // still runs.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    } catch (Throwable throwable) {
                        // Ignore
                    }
                    runnable.run();
                }
            });
        }
    }
}
