/*
 * Tracks one download per URL in a shared static map. A new URL submits a DownloadJob to
 * TaskExecutors.threadPool; a repeated URL adds its listener to the existing entry. The job calls
 * back into this singleton through DownloadJob.Callback: getOutputStream and shouldCancel look up
 * the entry's output file, and onProgress passes progress on to the listeners. onSuccess or
 * onError removes the entry and notifies them. Each listener gets back the tag it registered with,
 * matched by position in the entry's parallel lists.
 */
package app.download;

import app.concurrent.PriorityRunnable;
import app.concurrent.TaskExecutors;
import app.ads.callback.DownloadJob;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadManager implements DownloadJob.Callback {
    @NotNull
    public static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Keyed by URL. An entry lives from download until cancel, onSuccess or onError removes it, so
     * a callback arriving after removal notifies nobody.
     */
    public static final HashMap<String, DownloadTask> tasks = new HashMap<>();

    /**
     * The entry is removed before cancelling, so any callback the job still makes finds no entry.
     * cancel(true) lets FutureTask interrupt the job's thread if it is running; an unknown URL
     * does nothing.
     */
    public final void cancel(@NotNull String url) {
        DownloadTask downloadableInfo = tasks.remove(url);
        if (downloadableInfo != null) {
            FutureTask<PriorityRunnable> task = downloadableInfo.task;
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    /**
     * For a URL already in progress, the given outputFile is not used: the listener joins the
     * existing entry and receives that download's callbacks.
     */
    public final void download(@NotNull String url, @NotNull File outputFile, int tag, @NotNull DownloadManager.DownloadListener listener) {
        DownloadTask downloadableInfo = tasks.get(url);
        if (downloadableInfo != null) {
            downloadableInfo.addListener(listener, tag);
        } else {
            FutureTask<PriorityRunnable> task = TaskExecutors.threadPool.submit(new DownloadJob(url, 1000, this));
            DownloadTask downloadable = new DownloadTask(task, outputFile);
            downloadable.addListener(listener, tag);
            tasks.put(url, downloadable);
        }
    }

    @Override
    public void onError(@NotNull String url, int httpCode, @Nullable String throwable) {
        DownloadTask downloadableInfo = tasks.remove(url);
        if (downloadableInfo != null) {
            DownloadTask task = downloadableInfo;

            // A failed download's file is deleted, so no partial output stays on disk.
            if (task.outputFile.exists()) {
                task.outputFile.delete();
            }
            int i = 0;
            // Listeners are held weakly, so one that has been garbage-collected returns null and
            // is skipped. Index i still picks the tag that was added together with that listener.
            for (int size = task.listeners.size(); i < size; ++i) {
                DownloadListener listener = task.listeners.get(i).get();
                if (listener != null) {
                    Object t = task.tags.get(i);
                    listener.onError((Integer) t, httpCode, throwable);
                }
            }
        }
    }

    @Override
    public void onSuccess(@NotNull String url) {
        DownloadTask downloadableInfo = tasks.remove(url);
        if (downloadableInfo != null) {
            DownloadTask task = downloadableInfo;
            int i = 0;
            for (int size = task.listeners.size(); i < size; ++i) {
                DownloadListener listener = task.listeners.get(i).get();
                if (listener != null) {
                    Object t = task.tags.get(i);
                    listener.onSuccess((Integer) t);
                }
            }
        }
    }


    @Override
    public void onProgress(@NotNull String url, int progress) {
        // Uses get rather than remove, because the entry must stay for later progress calls and
        // for the final success or error.
        DownloadTask downloadableInfo = tasks.get(url);
        int i = 0;
        if (downloadableInfo != null) {
            DownloadTask task = downloadableInfo;

            for (int size = task.listeners.size(); i < size; ++i) {
                DownloadListener listener = task.listeners.get(i).get();
                if (listener != null) {
                    Object t = task.tags.get(i);
                    listener.onProgress((Integer) t, progress);
                }
            }
        }
    }

    @Override
    public boolean shouldCancel(@NotNull String url, int contentLength) {
        DownloadTask downloadableInfo = tasks.get(url);
        // True only when a file already exists at the entry's path with exactly contentLength
        // bytes, e.g. 5000 bytes on disk and 5000 announced. A missing file has length 0, and an
        // unknown URL gives false.
        return downloadableInfo != null && downloadableInfo.outputFile.length() == (long) contentLength;
    }

    @Override
    @Nullable
    public OutputStream getOutputStream(@NotNull String url) {
        DownloadTask downloadableInfo = tasks.get(url);
        if (downloadableInfo == null) {
            return null;
        }
        FileOutputStream out;
        try {
            // This constructor truncates an existing file. A FileNotFoundException, such as a
            // missing parent directory, yields null, as does an unknown URL.
            out = new FileOutputStream(downloadableInfo.outputFile);
        } catch (FileNotFoundException e) {
            out = null;
        }

        return out;
    }

    /**
     * Returns false when no download for the URL is in progress; nothing is started in that case.
     */
    public final boolean attachListener(@NotNull String url, @NotNull DownloadListener listener, int tag) {
        DownloadTask downloadableInfo = tasks.get(url);
        if (downloadableInfo != null) {

            downloadableInfo.addListener(listener, tag);
            return true;
        } else {
            return false;
        }
    }

    public interface DownloadListener {

        void onSuccess(int tag);

        void onProgress(int tag, int progress);

        void onError(int tag, int httpCode, @Nullable String message);
    }
}
