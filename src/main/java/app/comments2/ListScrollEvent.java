/*
 * Value event carrying the index of the last visible list item; two events are equal exactly when
 * the indexes match.
 */
package app.comments2;

public final class ListScrollEvent extends CommentEvent {
    public final int lastVisibleItem;

    public ListScrollEvent(int lastVisibleItem) {
        this.lastVisibleItem = lastVisibleItem;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListScrollEvent)) {
            return false;
        }
        ListScrollEvent listScrollEvent = (ListScrollEvent) obj;
        if (this.lastVisibleItem != listScrollEvent.lastVisibleItem) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode returns the index itself, so index 7 hashes to 7.
        return Integer.hashCode(this.lastVisibleItem);
    }

    public final String toString() {
        // Index 7 prints as ListScroll(lastVisibleItem=7).
        return new StringBuilder("ListScroll(lastVisibleItem=").append(this.lastVisibleItem).append(")").toString();
    }
}
