package app.create;

import c1.j_2;

public final class CanvasSizeUpdate extends EditorUpdate {

    public final long size;

    public CanvasSizeUpdate(long size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CanvasSizeUpdate)) {
            return false;
        }
        CanvasSizeUpdate that = (CanvasSizeUpdate) other;
        // Comparison goes through j_2.a, while hashCode hashes the raw long value.
        if (!j_2.a(this.size, that.size)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.size);
    }

    @Override
    public final String toString() {
        // j_2.d turns the size into its display text.
        return P3.a_2.l("CanvasSizeUpdate(size=", j_2.d(this.size), ")");
    }
}
