/*
 * Destination carrying one flag, openCreations. Two values are equal exactly when their flags
 * match, and the hash follows the flag.
 */
package app.navigation2;

import kotlinx.serialization.Serializable;

@Serializable
public final class LocalDestination extends Destination {
    public static final LocalCompanion Companion = new LocalCompanion();
    public final boolean openCreations;

    public LocalDestination(boolean openCreations) {
        this.openCreations = openCreations;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalDestination)) {
            return false;
        }
        LocalDestination localDestination = (LocalDestination) other;
        if (this.openCreations != localDestination.openCreations) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which stays consistent with
        // equals.
        return Boolean.hashCode(this.openCreations);
    }

    public String toString() {
        return "Local(openCreations=" + this.openCreations + ")";
    }

    /**
     * Deserializing constructor in which bit 0 of i marks whether openCreations was present. For
     * example, i=0 yields false whatever the argument is, while i=1 keeps the argument.
     */
    public LocalDestination(int i, boolean openCreations) {
        if ((i & 1) == 0) {
            this.openCreations = false;
        } else {
            this.openCreations = openCreations;
        }
    }
}
