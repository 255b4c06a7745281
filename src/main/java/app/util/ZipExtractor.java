/*
 * Extracts a zip archive into a directory derived from the archive's path. Callers either run
 * unzip directly through the singleton or run UnzipTask, which calls it on a background thread and
 * reports the outcome to a weakly held listener on the main thread. unzip streams each entry
 * through a 1 KB buffer and rejects entries that resolve outside the output directory. It can
 * delete the archive, and it records the summed entry sizes in app preferences. An IOException
 * aborts extraction after both streams are closed, and files already written stay in place.
 */
package app.util;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ZipExtractor {
    @NotNull
    public static final ZipExtractor INSTANCE = new ZipExtractor();

    public final void unzip(@NotNull File file, boolean deleteZip) throws IOException {
        Intrinsics.checkNotNullParameter(file, "_zipFile");
        ZipInputStream zipInputStream = null;
        FileInputStream fileInputStream = null;
        File source = file;
        String absolutePath = source.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "_zipFile.absolutePath");
        // The output directory name comes from the archive's absolute path with its last ".zip"
        // removed. The directory is created with its parents before any entry is
        // read.
        int extIndex = absolutePath.lastIndexOf(".zip");
        File outputDir = new File(extIndex < 0 ? absolutePath
                : absolutePath.substring(0, extIndex) + absolutePath.substring(extIndex + ".zip".length()));
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        byte[] buffer = new byte[1024];
        long totalSize = 0;
        ZipEntry nextEntry;
        try {
            fileInputStream = new FileInputStream(source);
            zipInputStream = new ZipInputStream(fileInputStream);
            nextEntry = zipInputStream.getNextEntry();
            while (nextEntry != null) {
                String name = nextEntry.getName();
                // The separator added to the canonical prefix stops a sibling such as /data/outX
                // from matching /data/out. An entry whose canonical path equals the output
                // directory itself also fails the test and aborts the extraction.
                File entryFile = new File(outputDir, name);
                // Reject entries that would be written outside the target directory
                if (!entryFile.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + name);
                }
                if (nextEntry.isDirectory()) {
                    if (!entryFile.exists()) {
                        entryFile.mkdirs();
                    }
                } else {
                    // Only file entries add to the total, and they add the bytes actually copied.
                    // Missing parent folders are created before the file is opened.
                    File parentDir = entryFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    try {
                        int read = zipInputStream.read(buffer);
                        // read returns -1 at the end of the current entry, not the whole archive, so
                        // this loop copies exactly one entry.
                        while (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                            totalSize += read;
                            read = zipInputStream.read(buffer);
                        }
                        zipInputStream.closeEntry();
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                }
                nextEntry = zipInputStream.getNextEntry();
            }
        } catch (Throwable error) {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
            throw error;
        }
        // The streams are closed only after every entry has been written, and close errors are
        // ignored.
        try    {
            zipInputStream.close();
        } catch (Exception e){}

        try    {
            fileInputStream.close();
        } catch (Exception e){}
        // Deletion happens only once the whole archive has been extracted without error.
        if (deleteZip) {
            file.delete();
        }
        net.grandcentrix.tray.TrayPreferences preferences = AppPrefs.getPreferences();
        // The key joins the output directory's parent path and its name with a dash; for example,
        // /a/b/layer gives "/a/b-layer".
        AppPrefs.putLong(outputDir.getParent() + "-" + outputDir.getName(), totalSize);
    }

    /**
     * Runs unzip with deleteZip set to true on the AsyncTask worker thread. If the listener has
     * been garbage-collected by the time the task ends, no callback fires.
     */
    public static final class UnzipTask extends AsyncTask<Void, Void, Boolean> {
        public final File file;
        public final WeakReference<UnzipListener> listenerRef;

        public interface UnzipListener {
            void onFailure();

            void onSuccess();
        }

        public UnzipTask(@NotNull File file, @NotNull UnzipListener unzipListener) {
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(unzipListener, "listener");
            this.file = file;
            this.listenerRef = new WeakReference<>(unzipListener);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Intrinsics.checkNotNullParameter(voids, "voids");
            boolean isSuccess;
            try {
                // Any Exception, including the path check's IOException, becomes false instead of
                // propagating.
                ZipExtractor.INSTANCE.unzip(this.file, true);
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
            }
            Boolean isSuccess2 = Boolean.valueOf(isSuccess);
            return isSuccess2;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            Intrinsics.checkNotNull(bool);
            // onPostExecute runs on the main thread, so the listener callbacks may touch UI.
            if (bool) {
                UnzipListener unzipListener = (UnzipListener) this.listenerRef.get();
                if (unzipListener != null) {
                    unzipListener.onSuccess();
                }
            } else {
                UnzipListener unzipListener2 = (UnzipListener) this.listenerRef.get();
                if (unzipListener2 != null) {
                    unzipListener2.onFailure();
                }
            }
        }
    }
}
