/*
 * Keeps a LayerModel plus the label and result of a suspended localizeContent$parallax_wallpaper
 * call on LayerDownloader. invokeSuspend resumes by passing this continuation back to that method
 * with a null first argument.
 */
package app.wallpaper6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import layer.model.LayerModel;

public final class LoadContinuation extends ContinuationImpl {
    public LayerModel layer;
    public final LayerDownloader owner;
    public int label;
    public Object result;

    public LoadContinuation(LayerDownloader layerDownloader, ContinuationImpl completion) {
        super(completion);
        this.owner = layerDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.localizeContent$parallax_wallpaper(null, this);
    }
}
