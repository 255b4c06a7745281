/*
 * Stateless singleton ImageErrorView variant named Primary, printed as Primary.
 */
package app.button.style;

import widget.ImageErrorView;

public final class PrimaryColor extends ImageErrorView {
    /**
     * Shared instance; equality does not depend on using it.
     */
    public static final PrimaryColor INSTANCE = new PrimaryColor();

    /**
     * Any PrimaryColor equals any other, matching the fixed hash below.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrimaryColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -112059662;
    }

    public final String toString() {
        return "Primary";
    }
}
