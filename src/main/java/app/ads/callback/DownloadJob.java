/*
 * run opens a connection to request and makes a fixed series of checks: the HTTP status, the
 * cancelled flag, the listener's shouldCancel, then getOutputStream. After these it copies the
 * body in 8 KB chunks. Each outcome reaches the listener as an ErrorRunnable or SuccessRunnable
 * posted to mainExecutor, and progress goes as IndexRunnable. A job cancelled before or during the
 * copy posts neither success nor error.
 */
package app.ads.callback;

import app.concurrent.PriorityRunnable;
import app.concurrent.TaskExecutors;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Downloads one url into the stream its listener gives, on a pool thread. Progress, success and
 * errors are reported to the listener on the main thread.
 */
public final class DownloadJob extends PriorityRunnable {
    @NotNull
    public final String request;
    @NotNull
    public final Callback listener;

    /**
     * shouldCancel and getOutputStream are called directly on the thread that runs the download.
     */
    public interface Callback {
        void onError(@NotNull String url, int code, @Nullable String message);

        void onProgress(@NotNull String url, int progress);

        @Nullable
        OutputStream getOutputStream(@NotNull String url);

        /**
         * True when the listener needs none of the download (it already holds the file).
         */
        boolean shouldCancel(@NotNull String url, int contentLength);

        void onSuccess(@NotNull String url);
    }

    public DownloadJob(@NotNull String request, int priority, @NotNull Callback listener) {
        super(priority);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, such as 404, ends the job with that code and the
                // server's message.
                TaskExecutors.mainExecutor.execute(new ErrorRunnable(this, code, connection.getResponseMessage()));
                return;
            }
            // This is -1 when the server sends no length, and it is passed to shouldCancel
            // unchanged.
            int contentLength = connection.getContentLength();
            if (cancelled) {
                return;
            }
            // The listener already holds the whole file: nothing to download.
            if (listener.shouldCancel(request, contentLength)) {
                TaskExecutors.mainExecutor.execute(new SuccessRunnable(this));
                return;
            }
            OutputStream out = listener.getOutputStream(request);
            if (out == null) {
                // Code -2 marks a missing output stream, distinct from -1, which is used for an
                // I/O failure.
                TaskExecutors.mainExecutor.execute(new ErrorRunnable(this, -2, "no output for " + request));
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        out.close();
                        return;
                    }
                    out.write(buffer, 0, read);
                    total += read;
                    // Progress in percent, posted when it changes; unknown lengths report none.
                    if (contentLength > 0) {
                        // total is a long, so total * 100 cannot overflow. For example, with a
                        // length of 20000, the first 8192 bytes give 40, the next chunk gives 81,
                        // and the last gives 100.
                        int progress = (int) (total * 100 / contentLength);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            TaskExecutors.mainExecutor.execute(new IndexRunnable(this, progress));
                        }
                    }
                }
            } finally {
                // The stream is closed even when the copy throws, so the IOException path still
                // releases it.
                out.close();
            }
            TaskExecutors.mainExecutor.execute(new SuccessRunnable(this));
        } catch (IOException e) {
            // The message may be null, which Callback.onError allows.
            TaskExecutors.mainExecutor.execute(new ErrorRunnable(this, -1, e.getMessage()));
        } finally {
            // connection stays null when the URL or openConnection throws before assignment.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
