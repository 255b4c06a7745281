/*
 * State record for a suspended allLayersReady$parallax_wallpaper call that holds a KeyedItem and a
 * LayerDownloader between suspensions. On resume it saves the value, sets the label's sign bit and
 * calls that method again with three nulls and itself.
 */
package app.wallpaper6;

import app.wallpaper.model.KeyedItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public KeyedItem item;
    public LayerDownloader downloader;
    public final LayerDownloader owner;
    public int label;
    public Object result;

    public ResumeContinuation(LayerDownloader layerDownloader, ContinuationImpl completion) {
        super(completion);
        this.owner = layerDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.allLayersReady$parallax_wallpaper(null, null, null, this);
    }
}
