package com.in.w3d.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class ProgressRequestBody extends RequestBody {
    private final int progressId;
    private File file;
    private long lastUpdateTime;
    private ProgressListener listener;

    public ProgressRequestBody(File file, ProgressListener listener, int progressId) {
        this.file = file;
        this.listener = listener;
        this.progressId = progressId;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long fileLength = file.length();
        final byte[] buffer = new byte[2048];
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (listener != null) {
                    final long currTime = System.currentTimeMillis();
                    if (currTime - lastUpdateTime > 500L) {
                        lastUpdateTime = currTime;
                        // The percentage counts the bytes sent before this chunk; for example,
                        // 1000 of 4000 bytes gives 100*1000/4000 = 25. An empty file never reaches
                        // this division, because the first read returns -1.
                        long progress = 100 * uploaded / fileLength;
                        listener.onProgress(progressId, (int) progress);
                    }
                }
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(int progressId, int percent);
    }
}
