/*
 * Holds one task queue plus lastData, the last tree sent, which tasks on that queue compare
 * against and clear.
 */
package app.viewability.tracking;

import app.viewability.tracking.ViewabilityTracker.BaseTask.TaskHost;
import app.viewability.tracking.ViewabilityTracker.TaskQueue;

import org.json.JSONObject;

public final class TaskContext implements TaskHost {
    public final TaskQueue queue;
    public JSONObject lastData;

    public TaskContext(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }
}
