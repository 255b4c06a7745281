/*
 * Stateless singleton ImageErrorView variant named White, printed as White.
 */
package app.button.style;

import widget.ImageErrorView;

public final class WhiteColor extends ImageErrorView {
    /**
     * Shared instance; equality does not depend on using it.
     */
    public static final WhiteColor INSTANCE = new WhiteColor();

    /**
     * Any WhiteColor equals any other, matching the fixed hash below.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WhiteColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 2039567641;
    }

    public final String toString() {
        return "White";
    }
}
