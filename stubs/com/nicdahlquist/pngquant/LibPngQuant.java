/*
 * Stand-in for com.nicdahlquist.pngquant.LibPngQuant (pngquant for Android: native code no
 * registry serves). It does the work in plain Android instead: the input image is decoded and
 * written to the output as a PNG through Bitmap.compress, with no palette quantization.
 */
package com.nicdahlquist.pngquant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibPngQuant {
    /** Writes inputFile re-encoded as PNG to outputFile; false when it can't be read or written. */
    public boolean pngQuantFile(File inputFile, File outputFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
