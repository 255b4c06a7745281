/*
 * Suspended-call record for LayerDownloader.extractZipIfNeeded$parallax_wallpaper that keeps an
 * item and a Path across suspensions. invokeSuspend stores the resumed value, flags the label and
 * calls that method again with this continuation.
 */
package app.wallpaper6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.nio.file.Path;

public final class ExtractContinuation extends ContinuationImpl {
    public final LayerDownloader owner;
    public int label;
    public Object result;
    public Object item;
    public Path path;

    public ExtractContinuation(LayerDownloader layerDownloader, ContinuationImpl completion) {
        super(completion);
        this.owner = layerDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.extractZipIfNeeded$parallax_wallpaper(null, false, this);
    }
}
