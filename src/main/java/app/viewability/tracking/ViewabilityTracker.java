/*
 * Builds a JSON tree of the view hierarchy on the main thread about every 200 ms and delivers it
 * to ad sessions through serial background tasks. Each update, run by updateRunnable, takes a
 * timestamp and queues a HiddenStateTask for one set of session ids. It then queues either a
 * VisibleStateTask carrying the full tree or a ClearTask that forgets the last tree sent.
 * collectViewHierarchy adds one view's node under its parent and passes the view back to fillNode
 * with this tracker as the visitor. TaskQueue runs the tasks one at a time on a single worker
 * thread, each finished task starting the next, and VisibleStateTask sends nothing when the tree
 * equals the one kept in the shared TaskContext.
 */
package app.viewability.tracking;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.startapp.sdk.ads.video.VideoUtil;

import app.viewability.Clock;
import app.viewability.core.SessionBridge;
import app.viewability.core.SessionRegistry;
import app.viewability.serialize.ViewSerializer;
import app.viewability.serialize.ViewSerializer.ViewTreeVisitor;
import app.viewability.session.AdSession;
import app.viewability.state.AdSessionState;
import app.viewability.state.AdSessionState.ViewState;
import app.viewability.tracking.ViewabilityTracker.BaseTask.QueueListener;
import app.viewability.tracking.ViewabilityTracker.BaseTask.TaskHost;
import app.viewability.util.DisplayUtil;
import app.viewability.util.ViewUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewabilityTracker implements ViewTreeVisitor {
    public static final Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            // Reads the shared instance at run time; viewCount is reset so that it counts only the
            // nodes added during this pass.
            ViewabilityTracker instance = ViewabilityTracker.instance;
            instance.viewCount = 0;
            Clock.now();
            instance.sessionTracker.c();
            // Taken after sessionTracker.c() and before serializing; tasks apply a result to a
            // session only when this value is later than the session's lastChange, so a change
            // made after this point is not overwritten by an older tree.
            double timestamp = Clock.now();
            com.startapp.sdk.ads.banner.bannerstandard.b adTracker = instance.adTracker;
            ViewSerializer serializer = adTracker.a();
            if (instance.sessionTracker.b().size() > 0) {
                // The hidden-state task gets a root built from null without fillNode, so no view
                // nodes are added to it here.
                JSONObject rootNode = serializer.createNode(null);
                TaskContext context = instance.context;
                HashSet<String> hiddenSessions = instance.sessionTracker.b();
                context.queue.enqueue(new HiddenStateTask(context, hiddenSessions, rootNode, timestamp));
            }
            if (instance.sessionTracker.a().size() > 0) {
                JSONObject rootNode = serializer.createNode(null);
                // Fills the root with this tracker as the visitor and true as the last argument.
                serializer.fillNode(null, rootNode, instance, true);
                float width = 0.0f;
                float height = 0.0f;
                if (DisplayUtil.windowManager != null) {
                    Point point = new Point(0, 0);
                    DisplayUtil.windowManager.getDefaultDisplay().getRealSize(point);
                    // Real display size in pixels converted to density-independent units: 1080 x
                    // 2340 px at density 2.625 gives about 411.4 x 891.4. Without a window manager
                    // both stay 0.
                    width = (((float) point.x) / DisplayUtil.density) + 0.0f;
                    height = (((float) point.y) / DisplayUtil.density) + 0.0f;
                }
                try {
                    rootNode.put("width", width);
                    rootNode.put("height", height);
                } catch (JSONException e) {
                    // A failed put is only logged, and the node is still queued.
                    e.printStackTrace();
                }
                TaskContext context2 = instance.context;
                HashSet<String> visibleSessions = instance.sessionTracker.a();
                context2.queue.enqueue(new VisibleStateTask(context2, visibleSessions, rootNode, timestamp));
            } else {
                TaskContext context3 = instance.context;
                // With no sessions in that set, the last sent tree is forgotten, so the next
                // visible tree is not taken for a duplicate of an older one.
                context3.queue.enqueue(new ClearTask(context3));
            }
            instance.sessionTracker.d();
            Clock.now();
            if (instance.pendingObjects.size() > 0) {
                for (Object object : instance.pendingObjects) {
                }
            }
        }
    };
    // Runs an update and re-posts itself every 200 ms while the schedule handler exists.
    public static final Runnable rescheduleRunnable = new Runnable() {
        @Override
        public final void run() {
            if (ViewabilityTracker.scheduleHandler != null) {
                ViewabilityTracker.scheduleHandler.post(ViewabilityTracker.updateRunnable);
                ViewabilityTracker.scheduleHandler.postDelayed(ViewabilityTracker.rescheduleRunnable, 200L);
            }
        }
    };
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null once scheduleUpdates has run; rescheduleRunnable keeps looping only while it is
     * set.
     */
    public static Handler scheduleHandler = null;
    public static ViewabilityTracker instance = new ViewabilityTracker();
    public List<Object> pendingObjects = new ArrayList<>();
    public com.startapp.sdk.ads.banner.bannerstandard.b adTracker = new com.startapp.sdk.ads.banner.bannerstandard.b();
    /**
     * Shared by every task: one TaskQueue and the last tree sent.
     */
    public TaskContext context = new TaskContext(new TaskQueue());
    public int viewCount;
    public VideoUtil sessionTracker = new VideoUtil();

    public static void scheduleUpdates() {
        // Only the first call starts the loop; later calls while the handler exists do nothing.
        // Both runnables are posted to the main looper, the first update at once and the next
        // after 200 ms.
        if (scheduleHandler == null) {
            scheduleHandler = new Handler(Looper.getMainLooper());
            scheduleHandler.post(updateRunnable);
            scheduleHandler.postDelayed(rescheduleRunnable, 200L);
        }
    }

    /**
     * Adds one node for view under parentNode's childViews array, creating that array on first
     * use, and counts it in viewCount. Ineligible views and views with the UNDERLYING_VIEW role
     * add nothing.
     */
    public final void collectViewHierarchy(View view, ViewSerializer viewSerializer, JSONObject parentNode) {
        if (ViewUtil.isEligible(view)) {
            String adSessionId;
            boolean isParent = false;
            ViewRole viewRole = this.sessionTracker.c(view);
            if (viewRole == ViewRole.UNDERLYING_VIEW) {
                return;
            }
            JSONObject node = viewSerializer.createNode(view);
            WindowManager windowManager = DisplayUtil.windowManager;
            try {
                JSONArray childViews = parentNode.optJSONArray("childViews");
                if (childViews == null) {
                    childViews = new JSONArray();
                    parentNode.put("childViews", childViews);
                }
                childViews.put(node);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adSessionId = this.sessionTracker.a(view);
            // A view tied to an ad session is tagged with the session id, and fillNode is not
            // called for it.
            if (adSessionId != null) {
                try {
                    node.put("adSessionId", adSessionId);
                } catch (JSONException e2) {
                    Log.e("OMIDLIB", "Error with setting ad session id", e2);
                }
                this.sessionTracker.e();
            }
            if (adSessionId == null) {
                List<String> list = this.sessionTracker.b(view);
                // A view listed as a friendly obstruction records the session ids it obstructs; a
                // null list adds no key.
                if (list != null) {
                    JSONArray obstructionFor = new JSONArray();
                    for (String sessionId : list) {
                        obstructionFor.put(sessionId);
                    }
                    try {
                        node.put("isFriendlyObstructionFor", obstructionFor);
                    } catch (JSONException e3) {
                        Log.e("OMIDLIB", "Error with setting friendly obstruction", e3);
                    }
                }
                ViewSerializer serializer = viewSerializer;
                View view2 = view;
                // Only a PARENT_VIEW passes true as the last argument of fillNode.
                if (viewRole == ViewRole.PARENT_VIEW) {
                    isParent = true;
                }
                serializer.fillNode(view2, node, this, isParent);
            }
            // Counted for each node added, ad-session views included.
            this.viewCount++;
        }
    }

    /**
     * Clears the stored tree on the queue's worker thread, which keeps it in order with
     * VisibleStateTask's reads and writes of lastData. Its null result reaches the base
     * onTaskResult, which only starts the next task.
     */
    public static final class ClearTask extends BaseTask {
        public ClearTask(TaskHost taskHost) {
            super(taskHost);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            ((TaskContext) this.tracker).lastData = null;
            return null;
        }
    }

    /**
     * Fields shared by tasks that deliver a tree; sessionIds is copied so later changes to the
     * caller's set leave a queued task alone, while data is kept as given.
     */
    public abstract static class DataTask extends BaseTask {
        public final double timestamp;
        public final HashSet<String> sessionIds;
        public final JSONObject data;

        public DataTask(TaskHost taskHost, HashSet<String> sessionIds, JSONObject data, double timestamp) {
            super(taskHost);
            this.sessionIds = new HashSet<>(sessionIds);
            this.data = data;
            this.timestamp = timestamp;
        }
    }

    public static final class HiddenStateTask extends DataTask {
        public HiddenStateTask(TaskHost taskHost, HashSet<String> sessionIds, JSONObject data, double timestamp) {
            super(taskHost, sessionIds, data, timestamp);
        }

        @Override
        public final void onTaskResult(String json) {
            AdSessionState adSessionState;
            SessionRegistry registry = SessionRegistry.instance;
            if (registry != null) {
                for (AdSession adSession : registry.getSessions()) {
                    if (this.sessionIds.contains(adSession.adSessionId)) {
                        adSessionState = adSession.state;
                        if (this.timestamp > adSessionState.lastChange && adSessionState.viewState != ViewState.AD_STATE_HIDDEN) {
                            adSessionState.viewState = ViewState.AD_STATE_HIDDEN;
                            SessionBridge.instance.sendEvent(adSessionState.getWebView(), "setNativeViewHierarchy", json);
                        }
                    }
                }
            }
            QueueListener queueListener = this.listener;
            if (queueListener != null) {
                TaskQueue taskQueue = (TaskQueue) queueListener;
                // Clearing current before runNext lets enqueue start work again once the deque
                // runs empty.
                taskQueue.current = null;
                taskQueue.runNext();
            }
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Serializes on the worker thread, off the main thread.
            return this.data.toString();
        }

        @Override
        public final void onPostExecute(Object result) {
            // AsyncTask runs this on the main thread, so delivery and advancing the queue happen
            // there.
            onTaskResult((String) result);
        }
    }

    /**
     * Runs tasks strictly one at a time: current is non-null while a task runs, enqueue starts one
     * only when the queue is idle, and each task's onTaskResult clears current and starts the
     * next.
     */
    public static final class TaskQueue implements QueueListener {
        public final ArrayDeque<BaseTask> pending = new ArrayDeque<>();
        public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        public final ThreadPoolExecutor executor;
        public BaseTask current = null;

        public TaskQueue() {
            // One core thread and an unbounded work queue, so background work of two tasks never
            // overlaps.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, this.workQueue);
            this.executor = threadPoolExecutor;
        }

        public final void enqueue(BaseTask baseTask) {
            // The task needs the queue as its listener to start the next task when it finishes.
            baseTask.listener = this;
            this.pending.add(baseTask);
            if (this.current == null) {
                runNext();
            }
        }

        public final void runNext() {
            // poll returns null on an empty deque, leaving current null so the next enqueue starts
            // at once.
            BaseTask baseTask = this.pending.poll();
            this.current = baseTask;
            if (baseTask != null) {
                baseTask.executeOnExecutor(this.executor);
            }
        }
    }

    public static final class VisibleStateTask extends DataTask {
        public VisibleStateTask(TaskHost taskHost, HashSet<String> sessionIds, JSONObject data, double timestamp) {
            super(taskHost, sessionIds, data, timestamp);
        }

        @Override
        public final void onTaskResult(String json) {
            AdSessionState adSessionState;
            if (!TextUtils.isEmpty(json)) {
                SessionRegistry registry = SessionRegistry.instance;
                if (registry != null) {
                    for (AdSession adSession : registry.getSessions()) {
                        if (this.sessionIds.contains(adSession.adSessionId)) {
                            adSessionState = adSession.state;
                            if (this.timestamp > adSessionState.lastChange) {
                                adSessionState.viewState = ViewState.AD_STATE_VISIBLE;
                                SessionBridge.instance.sendEvent(adSessionState.getWebView(), "setNativeViewHierarchy", json);
                            }
                        }
                    }
                }
            }
            QueueListener queueListener = this.listener;
            if (queueListener != null) {
                TaskQueue taskQueue = (TaskQueue) queueListener;
                taskQueue.current = null;
                taskQueue.runNext();
            }
        }

        // Returns null when the hierarchy equals the last one sent.
        @Override
        public final Object doInBackground(Object[] params) {
            if (DisplayUtil.isDuplicate(this.data, ((TaskContext) this.tracker).lastData)) {
                return null;
            }
            TaskHost taskHost = this.tracker;
            // Stored before sending, so the next update compares against this tree until a
            // ClearTask resets it to null.
            JSONObject data = this.data;
            ((TaskContext) taskHost).lastData = data;
            return data.toString();
        }

        @Override
        public final void onPostExecute(Object result) {
            onTaskResult((String) result);
        }
    }

    /**
     * Base for queued AsyncTasks: tracker is the TaskContext they read and write, and listener is
     * the TaskQueue set by enqueue. The default onTaskResult only advances the queue, so a
     * subclass that overrides it must do the same or the queue stalls.
     */
    public abstract static class BaseTask extends AsyncTask {
        public final TaskHost tracker;
        public QueueListener listener;

        public interface QueueListener {
        }

        public interface TaskHost {
        }

        public BaseTask(TaskHost taskHost) {
            this.tracker = taskHost;
        }

        public void onTaskResult(String json) {
            QueueListener queueListener = this.listener;
            if (queueListener != null) {
                TaskQueue taskQueue = (TaskQueue) queueListener;
                taskQueue.current = null;
                taskQueue.runNext();
            }
        }

        @Override
        public void onPostExecute(Object result) {
            onTaskResult((String) result);
        }
    }
}
