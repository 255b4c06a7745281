/*
 * Measures text width with an anti-aliased TextPaint and caches the result behind a dirty flag.
 * getTextWidth measures once while the flag is set, stores the width and clears the flag. Later
 * calls return the cached width whatever text they pass. The delegate is held only weakly.
 */
package ui.text;

import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthCache {
    public d7.c_2 appearance;
    public final TextPaint textPaint;
    public float textWidth;
    public boolean textWidthDirty;
    public WeakReference delegate;
    public final W6.b_2 callback;

    public TextWidthCache(W6.f_2 delegate) {
        TextPaint textPaint = new TextPaint(1);
        this.textPaint = textPaint;
        this.callback = new W6.b_2(1, this);
        this.textWidthDirty = true;
        this.delegate = new WeakReference(null);
        this.delegate = new WeakReference(delegate);
    }

    public final float getTextWidth(String text) {
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        float fMeasureText = 0.0f;
        TextPaint textPaint = this.textPaint;
        // Null text measures as 0, and that 0 is cached like any other width.
        if (text != null) {
            fMeasureText = textPaint.measureText((CharSequence) text, 0, text.length());
        }
        if (text != null) {
            Math.abs(textPaint.getFontMetrics().ascent);
        }
        this.textWidth = fMeasureText;
        this.textWidthDirty = false;
        return fMeasureText;
    }
}
