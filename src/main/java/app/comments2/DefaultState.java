/*
 * Immutable value state for the comment box with three flags, compared, hashed and printed field
 * by field.
 */
package app.comments2;

import app.commentbox.CommentBoxState;

public final class DefaultState extends CommentBoxState {
    public final boolean enabled;
    public final boolean buttonEnabled;
    public final boolean buttonLoading;

    public DefaultState(boolean enabled, boolean buttonEnabled, boolean buttonLoading) {
        this.enabled = enabled;
        this.buttonEnabled = buttonEnabled;
        this.buttonLoading = buttonLoading;
    }

    /**
     * Defaults to an enabled box whose button is neither enabled nor loading.
     */
    public DefaultState() {
        this(true, false, false);
    }

    /**
     * Equal only to another DefaultState with all three flags the same; other CommentBoxState
     * subclasses never compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultState)) {
            return false;
        }
        DefaultState defaultState = (DefaultState) obj;
        boolean otherEnabled = defaultState.enabled;
        boolean thisEnabled = this.enabled;
        if (thisEnabled != otherEnabled) {
            return false;
        }
        if (this.buttonEnabled != defaultState.buttonEnabled) {
            return false;
        }
        if (this.buttonLoading != defaultState.buttonLoading) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the three Boolean hashes with multiplier 31 (1231 for true, 1237 for false); the
        // default state gives (1231*31+1237)*31+1237 = 1222575.
        return Boolean.hashCode(this.buttonLoading) + (Boolean.hashCode(this.enabled) * 31 + Boolean.hashCode(this.buttonEnabled)) * 31;
    }

    @Override
    public final String toString() {
        return "Default(enabled=" + this.enabled + ", buttonEnabled=" + this.buttonEnabled + ", buttonLoading=" + this.buttonLoading + ")";
    }
}
