/*
 * Bridges a DownloadManager callback to a suspended coroutine. Success resumes the continuation
 * with a FileResult that pairs the requested url with its target file, an error resumes it with
 * null, and progress is ignored.
 */
package app.files;

import app.download.DownloadManager;

import java.io.File;

import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public final class FileDownloadListener implements DownloadManager.DownloadListener {
    public final Continuation continuation;

    public final File file;

    public final String url;

    public FileDownloadListener(Continuation continuation, DownloadManager manager, File file, String url) {
        this.continuation = continuation;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onSuccess(int i) {
        // The int passed in is not used; the result comes only from fields set at construction.
        continuation.resumeWith(new FileResult(url, file));
    }

    @Override
    public void onProgress(int i, int i2) {
    }

    @Override
    public void onError(int i, int i2, @Nullable String str) {
        continuation.resumeWith(null);
    }

}
