package app.support;

import org.jetbrains.annotations.NotNull;

/**
 * The string helpers that generated toString and hashCode methods share.
 */
public final class StringSupport {

    private StringSupport() {
    }

    @NotNull
    public static StringBuilder newBuilder(@NotNull String start) {
        return new StringBuilder(start);
    }

    /**
     * One step of a generated hashCode: adds the hash of value (0 for null) to the running hash
     * and multiplies by the factor for the next field.
     */
    public static int hashStep(String value, int hash, int factor) {
        return (hash + (value != null ? value.hashCode() : 0)) * factor;
    }
}
