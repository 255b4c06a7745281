/*
 * UiEvent carrying an int currentItem, with value semantics. Two instances are equal exactly when
 * currentItem matches, hashCode is derived from it, and toString prints, for example,
 * Scrolled(currentItem=3).
 */
package app.comments.presentation;

public final class ScrolledState extends UiEvent {

    /**
     * No range check; negative values are stored as given.
     */
    public final int currentItem;

    public ScrolledState(final int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScrolledState)) {
            return false;
        }

        final ScrolledState o = (ScrolledState) other;
        return currentItem == o.currentItem;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(currentItem);
    }

    @Override
    public final String toString() {
        return "Scrolled(currentItem=" + (currentItem) + ")";
    }
}
