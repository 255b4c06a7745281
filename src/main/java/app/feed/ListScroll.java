/*
 * Screen event carrying one item index and compared by that value alone.
 */
package app.feed;

public final class ListScroll extends ScreenState {
    public final int firstItemIndex;

    public ListScroll(int i) {
        this.firstItemIndex = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two ListScroll events with the same index are equal; for example, ListScroll(5) equals
        // any other ListScroll(5).
        return (obj instanceof ListScroll) && this.firstItemIndex == ((ListScroll) obj).firstItemIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.firstItemIndex);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ListScroll(firstItemIndex=").append(this.firstItemIndex).append(")").toString();
    }
}
