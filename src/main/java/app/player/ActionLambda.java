/*
 * Runs one fixed action on an EditorViewModel, picked by the kind passed at construction. Kinds 0
 * to 3 each post a singleton event to onEvent and return Unit, and kinds 0 and 3 post the same
 * deselect event. Any other kind builds a CacheDataSource.Factory from the view model's cache and
 * upstream factory and returns it instead of Unit.
 */
package app.player;

import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    public final int kind;
    public final EditorViewModel viewModel;

    public ActionLambda(EditorViewModel editorViewModel, int i) {
        this.kind = i;
        this.viewModel = editorViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onEvent(ItemDeselectedEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onEvent(ProgressEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onEvent(PlaybackPositionEvent.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.onEvent(ItemDeselectedEvent.INSTANCE);
                return Unit.INSTANCE;
            default:
                // The returned factory reads cached spans from files and writes new data through a
                // CacheDataSink bound to the same cache. It fetches anything the cache lacks from
                // upstreamFactory.
                CacheDataSource.Factory factory = new CacheDataSource.Factory();
                EditorViewModel editorViewModel = this.viewModel;
                FileDataSource.Factory readFactory = new FileDataSource.Factory();
                Cache cache = editorViewModel.cache;
                CacheDataSink.Factory sinkFactory = new CacheDataSink.Factory();
                sinkFactory.setCache(cache);
                factory.setCacheReadDataSourceFactory(readFactory);
                factory.setCache(cache);
                factory.setCacheWriteDataSinkFactory(sinkFactory);
                // cacheIsReadOnly stays false: the sink factory above is set.
                factory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
                factory.setUpstreamDataSourceFactory(editorViewModel.upstreamFactory);
                // 2 is CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, so a cache error sends reads
                // straight to upstream.
                factory.setFlags(2);
                return factory;
        }
    }
}
