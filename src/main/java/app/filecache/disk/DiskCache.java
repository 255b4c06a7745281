package app.filecache.disk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Size-bounded disk cache: each key holds valueCount files in the cache directory. An entry is
 * written through an Editor, whose files become readable only when the edit completes with
 * success; the least recently used entries are removed when the cache grows past maxSize.
 */
public final class DiskCache {
    @NotNull
    public final File directory;
    public final int valueCount;
    public final long maxSize;
    /**
     * Entries that are being written, by key. A key has at most one editor at a time.
     */
    @NotNull
    public final HashMap<String, Editor> editors = new HashMap<>();

    public DiskCache(@NotNull File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    @NotNull
    public static DiskCache open(@NotNull File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCache(directory, valueCount, maxSize);
    }

    public static final class Entry {
        @NotNull
        public final String key;

        public Entry(@NotNull String key) {
            this.key = key;
        }
    }

    public static final class Snapshot {
        @NotNull
        public final File[] files;

        public Snapshot(@NotNull File[] files) {
            this.files = files;
        }
    }

    public static final class Editor {
        @NotNull
        public final DiskCache cache;
        @NotNull
        public final Entry entry;
        /**
         * Set when writing one of the entry's files failed; such an edit is not to be committed.
         */
        public boolean done;

        public Editor(@NotNull DiskCache cache, @NotNull Entry entry) {
            this.cache = cache;
            this.entry = entry;
        }

        @NotNull
        public OutputStream newOutputStream(int index) throws IOException {
            File dirty = cache.dirtyFile(entry.key, index);
            FileOutputStream out;
            try {
                out = new FileOutputStream(dirty);
            } catch (FileNotFoundException e) {
                done = true;
                throw e;
            }
            return new FilterOutputStream(out) {
                @Override
                public void write(int b) throws IOException {
                    try {
                        out.write(b);
                    } catch (IOException e) {
                        done = true;
                        throw e;
                    }
                }

                @Override
                public void write(@NotNull byte[] b, int off, int len) throws IOException {
                    try {
                        out.write(b, off, len);
                    } catch (IOException e) {
                        done = true;
                        throw e;
                    }
                }
            };
        }

        public void abort() throws IOException {
            completeEdit(cache, this, false);
        }
    }

    File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /**
     * The entry's files, or null when the key has no complete entry. Reading marks it as used.
     */
    @Nullable
    public synchronized Snapshot get(@NotNull String key) throws IOException {
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File file = cleanFile(key, i);
            if (!file.isFile()) {
                return null;
            }
            file.setLastModified(now);
            files[i] = file;
        }
        return new Snapshot(files);
    }

    /**
     * An editor for the key, or null while another edit of it is in progress.
     */
    @Nullable
    public synchronized Editor edit(@NotNull String key) throws IOException {
        if (editors.containsKey(key)) {
            return null;
        }
        Editor editor = new Editor(this, new Entry(key));
        editors.put(key, editor);
        return editor;
    }

    /**
     * Ends an edit: with success the written files replace the entry's files, otherwise they are
     * deleted. Then the cache is trimmed to maxSize.
     */
    public static void completeEdit(@NotNull DiskCache cache, @NotNull Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            String key = editor.entry.key;
            if (cache.editors.get(key) != editor) {
                throw new IllegalStateException("edit of " + key + " already completed");
            }
            cache.editors.remove(key);
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = cache.dirtyFile(key, i);
                if (success && dirty.isFile()) {
                    File clean = cache.cleanFile(key, i);
                    if (clean.exists() && !clean.delete() || !dirty.renameTo(clean)) {
                        throw new IOException("cannot write " + clean);
                    }
                } else if (dirty.exists() && !dirty.delete()) {
                    throw new IOException("cannot delete " + dirty);
                }
            }
            cache.trimToSize();
        }
    }

    public synchronized boolean remove(@NotNull String key) throws IOException {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            File file = cleanFile(key, i);
            if (file.exists()) {
                if (!file.delete()) {
                    throw new IOException("cannot delete " + file);
                }
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Deletes the least recently used files until the complete entries fit in maxSize.
     */
    synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            if (!file.getName().endsWith(".tmp")) {
                size += file.length();
            }
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            if (!file.getName().endsWith(".tmp")) {
                size -= file.length();
                file.delete();
            }
        }
    }
}
