/*
 * Scroll event that carries the index of the first visible list item. Equality, hash code and text
 * form depend only on that index, so two events with the same index compare equal and share a
 * hash.
 */
package app.notifications3;


public final class ListScroll extends ListScrollItem {
    public final int firstItemIndex;

    public ListScroll(int i) {
        this.firstItemIndex = i;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListScroll)) {
            return false;
        }
        return this.firstItemIndex == ((ListScroll) other).firstItemIndex;
    }

    @Override
    public int hashCode() {
        // Matches equals: same index, same hash.
        return Integer.hashCode(this.firstItemIndex);
    }

    @Override
    public String toString() {
        return "ListScroll(firstItemIndex=" + this.firstItemIndex + ")";
    }
}
