package app.button.style;

import p0.w_2;

import widget.ImageErrorView;

/**
 * Wraps one color value held as a long. Equality goes through w_2.c rather than comparing the
 * longs directly.
 */
public final class TintedColor extends ImageErrorView {
    public final long color;

    public TintedColor(long color) {
        this.color = color;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TintedColor)) {
            return false;
        }
        TintedColor tintedColor = (TintedColor) obj;
        if (!w_2.c(this.color, tintedColor.color)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The value read is discarded. The hash depends only on the long.
        int ignored = w_2.i;
        return Long.hashCode(this.color);
    }

    public final String toString() {
        return P3.a_2.l("Tinted(color=", w_2.i(this.color), ")");
    }
}
