package app.wallpaper6;

import concurrent.CoroutineDispatchers;
import concurrent.CoroutineScopeKt;

import java.nio.file.Path;
import java.util.LinkedHashMap;

import logging.Logger;

import scopes.ContextScope;

public final class DownloadState {
    public final LayerDownloader layerDownloader;
    public final FileLoader fileLoader;
    public final Logger logger;
    public final Path path;
    /**
     * Insertion-ordered, so iteration follows the order in which entries were added.
     */
    public final LinkedHashMap entries;
    /**
     * Work launched here runs on the default dispatcher and lives as long as this state object.
     */
    public final ContextScope scope;

    public DownloadState(LayerDownloader layerDownloader, FileLoader fileLoader, Logger logger, Path path) {
        this.layerDownloader = layerDownloader;
        this.fileLoader = fileLoader;
        this.logger = logger;
        this.path = path;
        this.entries = new LinkedHashMap<>();
        this.scope = CoroutineScopeKt.CoroutineScope(CoroutineDispatchers.DEFAULT);
    }
}
