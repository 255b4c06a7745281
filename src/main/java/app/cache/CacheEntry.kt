package app.cache

import app.editor.Editor
import java.io.IOException
import okio.Path

/** An entry in the cache. */
class CacheEntry internal constructor(
    private val cache: Cache,
    private val key: String
) {
    /** Lengths of this entry's files. */
    internal val lengths = LongArray(cache.valueCount)
    internal val cleanFiles = ArrayList<Path>(cache.valueCount)
    internal val dirtyFiles = ArrayList<Path>(cache.valueCount)

    internal var readable = false

    /**
     * A zombie is removed when its last snapshot closes.
     */
    internal var zombie = false

    /** The ongoing edit or null if this entry is not being edited. */
    internal var currentEditor: Editor? = null

    /** The number of snapshots that this entry is holding. */
    internal var lockCount = 0

    init {
        // The names are repetitive so re-use the same builder to avoid allocations.
        val fileBuilder = StringBuilder(key).append('.')
        // Key "abc" gives "abc.0" and "abc.0.tmp", then "abc.1" and "abc.1.tmp".
        val truncateTo = fileBuilder.length
        for (i in 0 until cache.valueCount) {
            fileBuilder.append(i)
            cleanFiles.add(cache.directory / fileBuilder.toString())
            fileBuilder.append(".tmp")
            dirtyFiles.add(cache.directory / fileBuilder.toString())
            fileBuilder.setLength(truncateTo)
        }
    }

    /**
     * Returns a snapshot of this entry, or null if the entry is unreadable, being edited, a zombie,
     * or one of its files is missing.
     */
    internal fun snapshot(): CacheSnapshot? {
        if (!readable) return null // Unreadable.
        if (currentEditor != null || zombie) return null // Currently editing or a zombie.

        // Make sure that all of our files exist. If they don't, the entry is removed.
        for (i in 0 until cache.valueCount) {
            val file = cleanFiles[i]
            if (!cache.fileSystem.exists(file)) {
                try {
                    // A failed removal is ignored; the caller still gets null.
                    cache.removeEntry(this)
                } catch (ignored: IOException) {
                }
                return null
            }
        }

        // Each snapshot holds one count, released by CacheSnapshot.close.
        lockCount++
        return CacheSnapshot(cache, this)
    }
}
