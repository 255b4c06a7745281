/*
 * Immutable pair of flags, value and disabled, with value-based equality so equal pairs compare
 * and hash alike.
 */
package app.ui.props;

public final class Props {
    public final boolean value;
    public final boolean disabled;

    public Props(boolean value, boolean disabled) {
        this.value = value;
        this.disabled = disabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Props)) return false;
            Props props = (Props) o;
            if (this.value != props.value || this.disabled != props.disabled) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode is 1231 for true and 1237 for false. So Props(true, false) hashes to
        // 1231 * 31 + 1237 = 39398, and swapping the flags gives a different result.
        return Boolean.hashCode(this.disabled) + (Boolean.hashCode(this.value) * 31);
    }

    @Override
    public final String toString() {
        return "Props(value=" + this.value + ", disabled=" + this.disabled + ")";
    }
}
