package app.wallpaper6;

import app.wallpaper.model.KeyedItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of a suspended removeWallpaper call, including its item and downloader.
 */
public final class RunContinuation extends ContinuationImpl {
    public KeyedItem item;
    public LayerDownloader downloader;
    public final LayerDownloader owner;
    public int label;
    public Object result;

    public RunContinuation(LayerDownloader layerDownloader, ContinuationImpl completion) {
        super(completion);
        this.owner = layerDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters removeWallpaper with a placeholder argument. The label selects the resume point.
        return this.owner.removeWallpaper(null, this);
    }
}
