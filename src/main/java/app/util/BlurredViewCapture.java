package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Draws a view into a bitmap and blurs it (shrunk to an eighth with filtering, then grown back),
 * for MessageDialog's backdrop. Written from its caller.
 */
public final class BlurredViewCapture {

    @Nullable
    public static Bitmap captureBlurredView(@NotNull View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
