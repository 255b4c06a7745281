/*
 * Stateless singleton ProgressState marking completion. Any Success equals any other, and hashCode
 * returns a fixed constant so that equal objects hash alike.
 */
package app.wallpaper6;

public final class Success extends ProgressState {
    public static final Success INSTANCE = new Success();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Success;
    }

    @Override
    public final int hashCode() {
        return -309922240;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
