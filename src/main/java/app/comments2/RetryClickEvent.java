/*
 * Stateless singleton event sent by ButtonCallback kinds 0 and 5; any RetryClickEvent equals any
 * other and shares one fixed hash.
 */
package app.comments2;

public final class RetryClickEvent extends CommentEvent {
    public static final RetryClickEvent INSTANCE = new RetryClickEvent();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetryClickEvent)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -535639060;
    }

    public final String toString() {
        return "RetryClick";
    }
}
