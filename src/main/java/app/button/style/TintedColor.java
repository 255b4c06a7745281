/*
 * An ImageErrorView variant carrying one color as a long, with equality, hashing and text all
 * derived from that value.
 */
package app.button.style;

import widget.ImageErrorView;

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
        // Compares through ComposeValues.colorEquals rather than a raw long comparison.
        if (!ComposeValues.colorEquals(this.color, tintedColor.color)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int ignored = Long.hashCode(this.color);
        // Hashes the raw 64-bit value with Long.hashCode.
        return Long.hashCode(this.color);
    }

    public final String toString() {
        // The color part of the text comes from ComposeValues.colorToString.
        return "Tinted(color=" + ComposeValues.colorToString(this.color) + ")";
    }
}
