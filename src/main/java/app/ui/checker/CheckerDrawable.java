/*
 * Paints a checkerboard of filled and transparent cells over the whole canvas it is drawn on. The
 * constructor draws one tile, two cells wide and two high, fills its top-left and bottom-right
 * cells, and tiles it through a repeating BitmapShader held by paint. draw, setAlpha and
 * setColorFilter all act on that one paint.
 */
package app.ui.checker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CheckerDrawable extends Drawable {
    public final int size;
    @NotNull
    public final Paint paint;

    public CheckerDrawable(int size) {
        this.size = size;
        this.paint = new Paint(1);
        // size must be positive, since createBitmap rejects a zero or negative width. For example,
        // size 8 gives a 16×16 tile whose filled cells cover [0,8) and [8,16) on both axes.
        Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint cellPaint = new Paint(1);
        cellPaint.setStyle(Paint.Style.FILL);
        cellPaint.setColor(570425344);
        canvas.drawRect(0.0f, 0.0f, (float) size, (float) size, cellPaint);
        canvas.drawRect((float) size, (float) size, size * 2.0f, size * 2.0f, cellPaint);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
        paint.setShader(bitmapShader);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Half of every tile stays transparent, so the result is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
