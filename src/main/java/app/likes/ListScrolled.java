/*
 * Sheet action that carries the index of the last visible list item. Equality and hashing use only
 * that index, so two scrolls to the same item compare equal.
 */
package app.likes;

public final class ListScrolled extends SheetAction {
    public final int lastVisibleItem;

    public ListScrolled(int lastVisibleItem) {
        this.lastVisibleItem = lastVisibleItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ListScrolled) && this.lastVisibleItem == ((ListScrolled) obj).lastVisibleItem;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.lastVisibleItem);
    }

    @Override
    public final String toString() {
        return "ListScroll(lastVisibleItem=" + this.lastVisibleItem + ")";
    }
}
