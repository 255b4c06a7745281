/*
 * Holds a navigation effect with a BuyEffectSheet destination. Two instances are equal when their
 * destinations are equal, while hashCode uses the destination's key. A null destination makes
 * equals and hashCode throw NullPointerException.
 */
package app.player;

import app.navigation2.BuyEffectSheet;

public final class Navigate extends NavEvent {
    public final BuyEffectSheet destination;

    public Navigate(BuyEffectSheet buyEffectSheet) {
        this.destination = buyEffectSheet;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Navigate)) {
            return false;
        }
        Navigate navigate = (Navigate) o;
        if (!this.destination.equals(navigate.destination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.destination.getKey().hashCode();
    }

    @Override
    public final String toString() {
        return "Navigate(destination=" + this.destination + ")";
    }
}
