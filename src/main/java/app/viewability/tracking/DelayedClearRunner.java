/*
 * Queues a ClearTask on the tracker's task queue when run, so the last hierarchy stored in its
 * context is forgotten.
 */
package app.viewability.tracking;

public final class DelayedClearRunner implements Runnable {
    public ViewabilityTracker tracker;

    public DelayedClearRunner(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        TaskContext taskContext = this.tracker.context;
        taskContext.queue.enqueue(new ViewabilityTracker.ClearTask(taskContext));
    }
}
