package app.cache

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Sink

class CacheFileSystem(delegate: FileSystem): ForwardingFileSystem(delegate) {
    // Creates missing parent directories before opening the file for writing.
    override fun sink(file: Path, mustCreate: Boolean): Sink {
        // A path with no parent creates no directories.
        file.parent?.let(::createDirectories)
        return super.sink(file, mustCreate)
    }
}
