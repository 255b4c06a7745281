/*
 * Holds one in-flight download: its submitted FutureTask, the target file, and two parallel lists
 * that pair each listener, held through a WeakReference, with its integer tag. addListener appends
 * to both lists together, which keeps index i of listeners matching index i of tags.
 */
package app.download;

import app.concurrent.PriorityRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import org.jetbrains.annotations.NotNull;

public final class DownloadTask {
    @NotNull
    public final FutureTask<PriorityRunnable> task;
    @NotNull
    public final File outputFile;
    @NotNull
    public final ArrayList<WeakReference<DownloadManager.DownloadListener>> listeners;
    @NotNull
    public final ArrayList<Integer> tags;

    public DownloadTask(@NotNull FutureTask<PriorityRunnable> futureTask, @NotNull File outputFile) {
        this.task = futureTask;
        this.outputFile = outputFile;
        this.listeners = new ArrayList<>();
        this.tags = new ArrayList<>();
    }

    public final void addListener(@NotNull DownloadManager.DownloadListener listener, int tag) {
        this.tags.add(tag);
        this.listeners.add(new WeakReference<>(listener));
    }

}
