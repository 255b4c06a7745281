package wallpaper;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Paging bookkeeping per list key; it can only be subclassed, never instantiated directly.
 */
public abstract class WallpaperBase {
    /** Next page per key; negative once there are no more pages. */
    protected final Map<Object, Integer> counts = new LinkedHashMap<>();
    /** Load state per key. */
    protected final Map<Object, MutableStateFlow<LoadState>> states = new LinkedHashMap<>();
}
