package cache;

import java.nio.file.Path;
import java.util.HashMap;

public final class CacheStore {
    /**
     * Raw, unsynchronized HashMap: callers on several threads must coordinate access themselves.
     */
    public final HashMap entries = new HashMap();
    public final Path options;

    // app/di ModuleDefinitions 10 builds it from the cachePath property alone.
    public CacheStore(Path options) {
        this.options = options;
    }
}
