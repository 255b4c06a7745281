/*
 * Releases one lock on a cache entry when closed, removing a zombie entry once no locks remain.
 */
package app.cache

class CacheSnapshot(
    private val cache: Cache,
    private val entry: CacheEntry
): AutoCloseable {
    private var closed = false

    override fun close() {
        // Repeated closes return here, so lockCount drops only once.
        if (closed) return
        closed = true
        synchronized(cache.lock) {
            entry.lockCount--
            if (entry.lockCount == 0 && entry.zombie) {
                cache.removeEntry(entry)
            }
        }
    }
}
