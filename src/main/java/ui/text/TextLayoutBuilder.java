/*
 * Collects settings for a StaticLayout and builds it with StaticLayout.Builder. The constructor
 * sets defaults: end at the text's length, normal alignment, unlimited lines, a spacing multiplier
 * of 1, hyphenation frequency 1, no ellipsize and included padding. Callers adjust the public
 * fields, then call build. build may overwrite text, end and alignment, so a reused instance keeps
 * those changes.
 */
package ui.text;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutBuilder {
    public boolean rtl;
    public final TextPaint paint;
    public float lineSpacingMultiplier;
    public CharSequence text;
    public final int width;
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public int hyphenationFrequency;
    public TextUtils.TruncateAt ellipsize;
    public boolean includePad;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.paint = paint;
        this.width = width;
        this.text = text;
        // end is read from text here, so text must be non-null at construction.
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingMultiplier = 1.0f;
        this.hyphenationFrequency = 1;
        this.ellipsize = null;
        this.includePad = true;
    }

    public final StaticLayout build() {
        // A null text set through the public field becomes empty before use.
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is clamped to 0 for both ellipsizing and layout.
        int iMax = Math.max(0, this.width);
        CharSequence charSequenceEllipsize = this.text;
        TextPaint textPaint = this.paint;
        if (this.maxLines == 1 && this.ellipsize != null) {
            // A single line with an ellipsize mode is shortened to fit the width before layout,
            // so the layout sees the already-ellipsized text.
            charSequenceEllipsize = TextUtils.ellipsize(charSequenceEllipsize, textPaint, iMax, this.ellipsize);
        }
        // end is trimmed to the possibly shorter ellipsized text and stored back; for example, 40
        // characters ellipsized to 12 make end 12.
        int iMin = this.end = Math.min(charSequenceEllipsize.length(), this.end);
        // Right-to-left single-line text is aligned opposite, and this overwrites the alignment
        // field for later builds.
        if (this.rtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builderObtain = StaticLayout.Builder.obtain(charSequenceEllipsize, 0, iMin, textPaint, iMax);
        builderObtain.setAlignment(this.alignment);
        builderObtain.setIncludePad(this.includePad);
        builderObtain.setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.ellipsize;
        if (truncateAt != null) {
            builderObtain.setEllipsize(truncateAt);
        }
        builderObtain.setMaxLines(this.maxLines);
        float f = this.lineSpacingMultiplier;
        // Only a non-default multiplier is applied, and no extra spacing is added.
        if (f != 1.0f) {
            builderObtain.setLineSpacing(0.0f, f);
        }
        // Hyphenation frequency is set only for multi-line layouts.
        if (this.maxLines > 1) {
            builderObtain.setHyphenationFrequency(this.hyphenationFrequency);
        }
        return builderObtain.build();
    }
}
