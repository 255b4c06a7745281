package app.animation;

import H0.H_2;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import p0.O_2;
import p0.t_2;

public final class TintFilterModifier implements m0.f_2 {
    public final int blendMode;
    public final long color;
    
    public TintFilterModifier(final long color, final int blendMode) {
        this.color = color;
        this.blendMode = blendMode;
    }
    
    @Override
    public final void e(final H_2 drawScope) {
        // On API 29 and above the filter comes from p0.o_2.a. Older versions build a
        // PorterDuffColorFilter from the converted colour and blend mode.
        final ColorFilter filter = (Build.VERSION.SDK_INT >= 29) ? p0.o_2.a.a(this.color, this.blendMode) : new PorterDuffColorFilter(O_2.C(this.color), O_2.F(this.blendMode));
        final p0.m_2 composeColorFilter = new p0.m_2(this.color, this.blendMode, filter);
        final K5.q_2 paint = O_2.f();
        paint.D(composeColorFilter);
        final r0.b_2 canvasDrawScope = drawScope.F;
        final t_2 canvas = canvasDrawScope.G.a();
        // The rectangle runs from the origin to the full width and height of the drawing size, so
        // the tint covers the whole area. The content is drawn inside the saved layer, so the
        // filter applies to it when the layer is restored.
        canvas.c(new o0.d_2(0.0f, 0.0f, o0.f_2.d(canvasDrawScope.d()), o0.f_2.b(canvasDrawScope.d())), paint);
        drawScope.a();
        canvas.m();
    }
}
