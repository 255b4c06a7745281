/*
 * Stateless singleton ImageErrorView variant named Neutral, printed as Neutral.
 */
package app.button.style;

import widget.ImageErrorView;

public final class NeutralColor extends ImageErrorView {
    /**
     * Shared instance; equality does not depend on using it.
     */
    public static final NeutralColor INSTANCE = new NeutralColor();

    /**
     * Any NeutralColor equals any other, matching the fixed hash below.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeutralColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 2047027895;
    }

    public final String toString() {
        return "Neutral";
    }
}
