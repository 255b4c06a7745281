/*
 * Singleton event. equals matches any SortSelected and hashCode is a fixed constant, so all
 * instances hash alike.
 */
package app.feed;

public final class SortSelected extends ScreenState {
    public static final SortSelected INSTANCE = new SortSelected();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SortSelected;
    }

    @Override
    public final int hashCode() {
        return 1057542838;
    }

    @Override
    public final String toString() {
        return "SortSelected";
    }
}
