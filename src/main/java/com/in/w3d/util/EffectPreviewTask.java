package com.in.w3d.util;

import android.os.AsyncTask;

import java.io.File;

import app.util.ZipExtractor;

/**
 * Unzips a downloaded effect preview next to itself, off the main thread: the callback is told on
 * the main thread before (onPrepare) and after a successful unzip (onComplete).
 */
public class EffectPreviewTask extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        void onPrepare();

        void onComplete();
    }

    private final File file;
    private final Callback callback;

    public EffectPreviewTask(File file, Callback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPrepare();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            ZipExtractor.INSTANCE.unzip(file, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean unzipped) {
        if (unzipped) {
            callback.onComplete();
        }
    }
}
