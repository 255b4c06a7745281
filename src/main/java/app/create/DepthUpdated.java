/*
 * Editor update carrying a new integer depth. Two instances are equal exactly when their values
 * match, and hashCode hashes that same int, so equal updates agree in hash-based collections.
 */
package app.create;

public final class DepthUpdated extends EditorUpdate {

    public final int value;

    public DepthUpdated(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DepthUpdated)) {
            return false;
        }
        DepthUpdated that = (DepthUpdated) other;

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
        return new StringBuilder("DepthUpdated(value=").append(this.value).append(")").toString();
    }
}
