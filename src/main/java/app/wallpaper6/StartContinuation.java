/*
 * Carries the locals of a suspended ensureLayerReady$parallax_wallpaper call on LayerDownloader: a
 * comparable key, a KeyedItem, a list, a downloader, a Path, a flag and an int index.
 * invokeSuspend keeps the resumed value, sets the label's top bit and calls that method again with
 * this continuation.
 */
package app.wallpaper6;

import app.wallpaper.model.KeyedItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.nio.file.Path;
import java.util.List;

public final class StartContinuation extends ContinuationImpl {
    public Comparable key;
    public KeyedItem item;
    public List list;
    public LayerDownloader downloader;
    public Path path;
    public boolean flag;
    public int index;
    public final LayerDownloader owner;
    public int label;
    public Object result;

    public StartContinuation(LayerDownloader layerDownloader, ContinuationImpl completion) {
        super(completion);
        this.owner = layerDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureLayerReady$parallax_wallpaper(null, null, 0, null, null, this);
    }
}
