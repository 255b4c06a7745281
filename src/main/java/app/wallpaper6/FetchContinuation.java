/*
 * Suspended-call record for LayerDownloader.applyLayers that carries a WallpaperLocal and a
 * LayerDownloader between suspensions. On resume it stores the value, sets the label's sign bit
 * and calls applyLayers with two nulls and itself.
 */
package app.wallpaper6;

import app.wallpaper.model.WallpaperLocal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public WallpaperLocal wallpaper;
    public LayerDownloader downloader;
    public final LayerDownloader owner;
    public int label;
    public Object result;

    public FetchContinuation(LayerDownloader layerDownloader, ContinuationImpl completion) {
        super(completion);
        this.owner = layerDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyLayers(null, null, this);
    }
}
