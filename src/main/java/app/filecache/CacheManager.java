/*
 * Caches downloaded files on disk under a caller-chosen key and hands each caller either the
 * cached file or an error. load first looks the key up in the disk cache. On a miss it records one
 * RequestModel per url, opens a cache editor for the key, and submits a DownloadJob to the shared
 * thread pool with this manager as its callback. The job's callbacks find the request by url:
 * getOutputStream hands out the editor's stream, while onSuccess or onError completes or aborts
 * the edit, notifies each listener still reachable and drops the request from the map. A load for
 * a url already in flight only adds its listener.
 */
package app.filecache;

import android.content.Context;

import app.concurrent.TaskExecutors;
import app.filecache.disk.DiskCache;
import app.ads.callback.DownloadJob;
import app.support.StringSupport;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CacheManager implements DownloadJob.Callback {
    /**
     * Singleton slot, volatile so that the unlocked first read in Companion.getInstance sees a
     * fully built manager or null, never a partly built one.
     */
    @Nullable
    public static volatile CacheManager instance;

    /**
     * The Kotlin callers' form of Companion.getInstance.
     */
    @NotNull
    public static CacheManager getInstance(@NotNull Context context, int i) {
        return Companion.getInstance(context, i);
    }
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * In-flight requests keyed by url, not by cache key; an entry lives from the cache miss in
     * load until onSuccess or onError removes it.
     */
    @NotNull
    public final HashMap<String, RequestModel> requests = new HashMap<>();
    /**
     * Incremented before each DownloadJob is built, so the first job gets 1, the second 2; it is
     * never reset.
     */
    public int requestCounter;
    /**
     * Stays null when opening the cache fails in the constructor; the methods then fall back to
     * the error path or a null result.
     */
    @Nullable
    public DiskCache diskCache;

    /**
     * One in-flight download: the url, the key its file is stored under, the listeners waiting for
     * it, and the editor that receives the bytes.
     */
    public static final class RequestModel {
        @NotNull
        public final String url;
        @NotNull
        public final String key;
        /**
         * Held weakly, so a listener nothing else references may be collected and is then skipped
         * when results are delivered; callers must keep their own reference to be notified.
         */
        @NotNull
        public final ArrayList<WeakReference<Listener>> listeners;
        /**
         * Set by load right after the request is put into the map; stays null when the cache is
         * missing or could not open an edit for the key.
         */
        @Nullable
        public DiskCache.Editor editor;

        public RequestModel(@NotNull String url, @NotNull String key, @NotNull ArrayList<WeakReference<Listener>> listenerWeakReference) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(listenerWeakReference, "listenerWeakReference");
            this.url = url;
            this.key = key;
            this.listeners = listenerWeakReference;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RequestModel)) {
                return false;
            }
            RequestModel requestModel = (RequestModel) obj;
            // WeakReference does not override equals, so two listener lists match only when they
            // hold the very same reference objects in the same order.
            return Intrinsics.areEqual(this.url, requestModel.url) && Intrinsics.areEqual(this.key, requestModel.key) && Intrinsics.areEqual(this.listeners, requestModel.listeners);
        }

        @Override
        public final int hashCode() {
            // Hashes the same three fields that equals compares, so equal models hash alike.
            int urlHash = this.url.hashCode() * 31;
            int keyHash = StringSupport.hashStep(this.key, urlHash, 31);
            return this.listeners.hashCode() + keyHash;
        }

        @Override
        @NotNull
        public final String toString() {
            return StringSupport.newBuilder("RequestModel(url=").append(this.url).append(", key=").append(this.key)
                    .append(", listenerWeakReference=").append(this.listeners).append(')').toString();
        }
    }

    public interface Listener {
        void onError(@NotNull String key, @NotNull String url);

        void onFileReady(@NotNull String key, @NotNull String url, @NotNull File file);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        @NotNull
        public final CacheManager getInstance(@NotNull Context context, int i) {
            Intrinsics.checkNotNullParameter(context, "context");
            CacheManager cacheManager = CacheManager.instance;
            if (cacheManager == null) {
                synchronized (this) {
                    cacheManager = CacheManager.instance;
                    if (cacheManager == null) {
                        cacheManager = new CacheManager(context, i, null);
                        CacheManager.instance = cacheManager;
                    }
                }
            }
            return cacheManager;
        }
    }

    public CacheManager(Context context, int i, DefaultConstructorMarker marker) {
        try {
            // i is the cache size in megabytes: i = 50 gives 50 * 1024 * 1024 = 52,428,800 bytes.
            // The product is computed in int, so i must stay below 2048 to avoid overflow.
            this.diskCache = DiskCache.open(context.getCacheDir(), 1, 1, i * 1024 * 1024);
        } catch (IOException e) {
            // A failed open is only logged, leaving diskCache null.
            e.printStackTrace();
        }
    }

    /**
     * Delivers the file through listener, either synchronously on a cache hit or later from the
     * download callbacks; failures arrive through listener.onError.
     */
    public final void load(@NotNull String key, @NotNull String url, @NotNull Listener listener) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(listener, "listener");
        DiskCache.Snapshot snapshot;
        try {
            DiskCache cache = this.diskCache;
            if (cache != null) {
                // An IOException on lookup is handled like a miss and leads to a download.
                snapshot = cache.get(key);
            } else {
                snapshot = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            snapshot = null;
        }
        if (snapshot != null) {
            // The entry's file at index 0, the same index getOutputStream writes to.
            File file = snapshot.files[0];
            Intrinsics.checkNotNullExpressionValue(file, "snapshot.getFile(0)");
            listener.onFileReady(key, url, file);
        } else {
            // Requests are matched by url alone, so a second call for the same url with a
            // different key joins the first request and is later notified with the first call's
            // key.
            RequestModel requestModel = this.requests.get(url);
            if (requestModel == null) {
                RequestModel newRequest = new RequestModel(url, key, new ArrayList<>());
                newRequest.listeners.add(new WeakReference<>(listener));
                // The request must be in the map before the job is submitted and before onError
                // runs, since both look it up by url.
                this.requests.put(url, newRequest);
                try {
                    DiskCache cache = this.diskCache;
                    DiskCache.Editor editor;
                    if (cache == null) {
                        editor = null;
                    } else {
                        editor = cache.edit(key);
                    }
                    newRequest.editor = editor;
                    if (editor == null) {
                        // -2 is the code used on every failure path here; onError notifies the
                        // listener just added and removes the request again.
                        onError(url, -2, null);
                        return;
                    }
                    TaskExecutors executors = TaskExecutors.instance;
                    // The counter is incremented before use, so the first job gets id 1.
                    TaskExecutors.threadPool.submit(new DownloadJob(url, ++this.requestCounter, this));
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(url, -2, null);
                }
            } else {
                requestModel.listeners.add(new WeakReference<>(listener));
            }
        }
    }

    @Override
    public void onError(@NotNull String url, int i, @Nullable String message) {
        Intrinsics.checkNotNullParameter(url, "url");
        RequestModel requestModel = this.requests.get(url);
        if ((requestModel == null ? null : requestModel.listeners) != null) {
            DiskCache.Editor editor = requestModel.editor;
            if (editor != null) {
                // Exceptions from abort, including IllegalStateException, are only logged so the
                // listeners are still told of the error.
                try {
                    editor.abort();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            for (WeakReference<Listener> weakReference : requestModel.listeners) {
                Listener listener = weakReference.get();
                if (listener == null) {
                    continue;
                }
                listener.onError(requestModel.key, requestModel.url);
            }
            this.requests.remove(url);
        }
    }

    @Override
    public void onProgress(@NotNull String url, int i) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    @Nullable
    public OutputStream getOutputStream(@NotNull String url) {
        // Returns the stream the download writes into, or null when there is no request or editor
        // for the url, or when opening the stream fails.
        Intrinsics.checkNotNullParameter(url, "url");
        RequestModel requestModel = this.requests.get(url);
        if ((requestModel == null ? null : requestModel.editor) == null) {
            return null;
        }
        try {
            OutputStream newOutputStream;
            DiskCache.Editor editor = requestModel.editor;
            if (editor == null) {
                newOutputStream = null;
            } else {
                newOutputStream = editor.newOutputStream(0);
            }
            return newOutputStream;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean shouldCancel(@NotNull String url, int i) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(url, "url");
        return false;
    }

    @Override
    public void onSuccess(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        RequestModel requestModel = this.requests.get(url);
        ArrayList<WeakReference<Listener>> listeners = requestModel == null ? null : requestModel.listeners;
        if (listeners != null) {
            DiskCache.Editor editor = requestModel.editor;
            if (editor != null) {
                try {
                    // A failed edit is discarded and its entry removed; otherwise it is committed.
                    if (editor.done) {
                        DiskCache.completeEdit(editor.cache, editor, false);
                        editor.cache.remove(editor.entry.key);
                    } else {
                        DiskCache.completeEdit(editor.cache, editor, true);
                    }
                    DiskCache cache = this.diskCache;
                    DiskCache.Snapshot snapshot;
                    if (cache == null) {
                        snapshot = null;
                    } else {
                        snapshot = cache.get(requestModel.key);
                    }
                    // A missing snapshot is reported to the listeners as an error, and onError
                    // removes the request.
                    if (snapshot == null) {
                        onError(url, -2, null);
                        return;
                    }
                    for (WeakReference<Listener> weakReference : requestModel.listeners) {
                        Listener listener = weakReference.get();
                        if (listener != null) {
                            String key = requestModel.key;
                            File file = snapshot.files[0];
                            Intrinsics.checkNotNullExpressionValue(file, "snapshot.getFile(0)");
                            listener.onFileReady(key, url, file);
                        }
                    }
                    // Removed only after every listener was notified, so an IOException before
                    // this point still finds the request in onError.
                    this.requests.remove(url);
                } catch (IOException e) {
                    onError(url, -2, null);
                }
            }
        }
    }
}
