/*
 * Interaction kinds, each carrying a fixed integer value: like 1, comment 2, follow 3.
 */
package app.model;

public enum InteractionType {
    LIKE(1),
    COMMENT(2),
    FOLLOW(3);

    InteractionType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return this.value;
    }
}
