/*
 * Editor update naming the index of a selected layer. Equality and hashCode both use only that
 * int, and toString labels it index.
 */
package app.create;

public final class LayerSelected extends EditorUpdate {

    /**
     * The range of this index is not checked here.
     */
    public final int value;

    public LayerSelected(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LayerSelected)) {
            return false;
        }
        LayerSelected that = (LayerSelected) other;

        if (this.value != that.value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return new StringBuilder("LayerSelected(index=").append(this.value).append(")").toString();
    }
}
