/*
 * Coroutine body that unpacks a zip archive into a folder beside it, returns that folder's Path
 * and, when the flag is set, deletes the archive. invoke builds a fresh copy through create, which
 * binds the same path and flag to the new completion, and runs its invokeSuspend. That method does
 * all the blocking file work in one pass and never suspends.
 */
package app.wallpaper6;


import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.io.CloseableKt;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;


public final class UnzipJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Path archive;
    public final boolean deleteArchive;

    public UnzipJob(Path path, boolean z, Continuation completion) {
        super(2, completion);
        this.archive = path;
        this.deleteArchive = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new UnzipJob(this.archive, this.deleteArchive, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UnzipJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Extracts the archive into a sibling folder named after it without ".zip".
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failure handed in as the resume value is rethrown before any file is touched.
            ResultKt.throwOnFailure(obj);
            Path dest = this.archive;
            // Every ".zip" in the name is dropped, so /w/layers.zip unpacks into /w/layers.
            Path outDir = dest.getParent().resolve(dest.getFileName().toString().replace(".zip", ""));
            Files.createDirectories(outDir);
            Path root = outDir.normalize();
            byte[] buffer = new byte[1024];
            ZipInputStream stream = new ZipInputStream(Files.newInputStream(dest));
            Throwable th = null;
            try {
                for (ZipEntry entry = stream.getNextEntry(); entry != null; entry = stream.getNextEntry()) {
                    // An absolute entry name makes resolve return that name unchanged, and the
                    // check below then rejects it.
                    Path file = outDir.resolve(entry.getName());
                    // Entries that would land outside the target folder are skipped.
                    if (!file.normalize().startsWith(root)) {
                        continue;
                    }
                    if (!entry.isDirectory()) {
                        Files.createDirectories(file.getParent());
                        // newOutputStream truncates an existing file, so extracting again
                        // overwrites earlier output.
                        OutputStream out = Files.newOutputStream(file);
                        Throwable th2 = null;
                        try {
                            // read returns -1 at the end of the current entry rather than of the
                            // archive, so this loop copies exactly one entry.
                            for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
                                out.write(buffer, 0, read);
                            }
                        } catch (Throwable e) {
                            // Keeping the error lets closeFinally attach any failure from close to
                            // it as suppressed instead of replacing it.
                            th2 = e;
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(out, th2);
                        }
                    } else {
                        Files.createDirectories(file);
                    }
                }
            } catch (Throwable e) {
                th = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, th);
            }
            // An exception above skips this step, so a failed extraction leaves the archive on
            // disk.
            if (this.deleteArchive) {
                Files.deleteIfExists(dest);
            }
            return outDir;
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions such as IOException leave a method that declares
            // none, unchanged and unwrapped. The RuntimeException return type exists only so this
            // line can use throw.
            throw rethrow(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
