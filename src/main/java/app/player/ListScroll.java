/*
 * Holds a scroll intent carrying the first list item's index, with value equality. Two instances
 * are equal exactly when their firstItemIndex matches, and hashCode hashes that int, so equal
 * instances hash alike.
 */
package app.player;


public final class ListScroll extends ScrollAction {
    public final int firstItemIndex;

    public ListScroll(int i) {
        this.firstItemIndex = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListScroll)) {
            return false;
        }
        ListScroll listScroll = (ListScroll) obj;
        return this.firstItemIndex == listScroll.firstItemIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.firstItemIndex);
    }

    @Override
    public final String toString() {
        // For index 3 this yields ListScroll(firstItemIndex=3).
        return new StringBuilder("ListScroll(firstItemIndex=").append(this.firstItemIndex).append(")").toString();
    }
}
