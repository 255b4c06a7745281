/*
 * Bundles a LayerDownloader, a FileLoader, an AppCache and a target directory with an
 * insertion-ordered map and a coroutine scope on the default dispatcher, all fixed at
 * construction.
 */
package app.wallpaper6;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.nio.file.Path;
import java.util.LinkedHashMap;

import app.cache.AppCache;

public final class DownloadState {
    public final LayerDownloader downloader;
    public final FileLoader config;
    public final AppCache logger;
    public final Path targetDir;
    public final LinkedHashMap entries;
    public final CoroutineScope scope;

    public DownloadState(LayerDownloader layerDownloader, FileLoader fileLoader, AppCache logger, Path path) {
        this.downloader = layerDownloader;
        this.config = fileLoader;
        this.logger = logger;
        this.targetDir = path;
        this.entries = new LinkedHashMap<>();
        // The context holds no Job, so CoroutineScope creates a new one, and coroutines launched
        // here are cancelled only through this scope.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }
}
