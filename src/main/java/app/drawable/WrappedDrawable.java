/*
 * Forwards drawing, alpha, colour filter and bounds to an inner drawable that may be null. With no
 * inner drawable it draws nothing and reports zero size and opacity.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WrappedDrawable extends Drawable {
    public final Drawable drawable;

    public WrappedDrawable(@Nullable Drawable mutable) {
        this.drawable = mutable;
    }
    
    public void setAlpha(int alpha) {
        if (drawable != null)
            drawable.setAlpha(alpha);
    }
    
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null)
            drawable.setColorFilter(colorFilter);
    }


    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return drawable != null ? drawable.getOpacity() : 0;
    }
    
    @Override
    public void draw(@NotNull Canvas canvas) {
        if (drawable != null)
            drawable.draw(canvas);
    }

    public int getIntrinsicWidth() {
        if (drawable != null) {
            // The intrinsic size comes from the inner drawable's current bounds, so it stays 0
            // until bounds are set and then follows setBounds.
            Rect bounds = drawable.getBounds();
            if (bounds != null)
                return bounds.width();
        }
        return 0;
    }


    public int getIntrinsicHeight() {
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            if (bounds != null)
                return bounds.height();
        }
        return 0;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Super is called first so this drawable's own bounds match the inner one's.
        super.setBounds(left, top, right, bottom);
        
        if (drawable != null)
            drawable.setBounds(left, top, right, bottom);
    }
}
