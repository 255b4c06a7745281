/*
 * Stores an item, a Path, the resume label and the result for a suspended
 * isExtractionNeeded$parallax_wallpaper call on LayerDownloader. invokeSuspend records the resumed
 * value and hands this continuation back to that method.
 */
package app.wallpaper6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.nio.file.Path;

public final class ReadPathContinuation extends ContinuationImpl {
    public Object item;
    public Object result;
    public Path path;
    public final LayerDownloader owner;
    public int label;

    public ReadPathContinuation(LayerDownloader layerDownloader, ContinuationImpl completion) {
        super(completion);
        this.owner = layerDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.isExtractionNeeded$parallax_wallpaper(null, this);
    }
}
