/*
 * Runs PriorityRunnable tasks on a fixed-size pool whose queue hands out the highest priority
 * first. submit wraps each task in a comparable FutureTask. Cancelling that wrapper also raises
 * the task's own cancelled flag.
 */
package app.concurrent;

import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    @Override
    @NotNull
    public FutureTask<PriorityRunnable> submit(@NotNull Runnable task) {
        // The cast means submit accepts only a PriorityRunnable; any other Runnable throws
        // ClassCastException.
        FutureTask<PriorityRunnable> futureTask = new PriorityFutureTask((PriorityRunnable) task);
        this.execute(futureTask);
        
        return futureTask;
    }
    
    public PriorityThreadPoolExecutor(int poolSize, @NotNull ThreadFactory threadFactory) {
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), threadFactory);
    }
    
    public static final class PriorityFutureTask extends FutureTask<PriorityRunnable> implements Comparable {
        public final PriorityRunnable hunter;
        
        @Override
        public boolean cancel(boolean mayInterrupt) {
            // Set before cancelling, so a task that is already running can see it even when
            // interrupting is not allowed.
            this.hunter.cancelled = true;
            return super.cancel(mayInterrupt);
        }
        
        // Higher priority tasks are taken from the queue first.
        @Override
        public int compareTo(Object o) {
            PriorityFutureTask other = (PriorityFutureTask) o;
            // With priorities 5 and 2, the task with 5 gets -3 and sorts first.
            return other.hunter.priority - this.hunter.priority;
        }
        
        public PriorityFutureTask(@NotNull PriorityRunnable hunter) {
            super(hunter, null);
            this.hunter = hunter;
        }
    }
}
