/*
 * Paints a filled, anti-aliased rounded rectangle over the drawable's whole bounds. Colour and
 * radius are read once in the constructor. draw copies getBounds into the reused RectF on each
 * call, so a resize needs no other step.
 */
package app.core.main.ui.widgets.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.in.w3d.R;

/**
 * The tooltip's background: a rounded box in the colour and corner radius of the given style
 * (attrsEighth: 1 the colour, 3 the corner radius). Written from TooltipOverlay's call.
 */
public class TooltipDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;

    public TooltipDrawable(Context context, int styleResId) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(styleResId, R.styleable.attrsEighth);
        // The literal colour is the fallback when the style sets none, and a missing radius gives
        // square corners.
        paint.setColor(ta.getColor(1, 0xE0000000));
        cornerRadius = ta.getDimension(3, 0f);
        // recycle frees the TypedArray once both values are read.
        ta.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent whatever the colour, since the area outside the rounded corners
        // stays undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
