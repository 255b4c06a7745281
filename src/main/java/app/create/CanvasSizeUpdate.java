package app.create;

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
        // Compares the packed long, and hashCode hashes that same value.
        if (this.size != that.size) {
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
        // The packed size is shown as width x height.
        return "CanvasSizeUpdate(size=" + (int) (this.size >> 32) + " x " + (int) this.size + ")";
    }
}
