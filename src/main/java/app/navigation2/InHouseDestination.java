package app.navigation2;

import app.animation.LazyProviderFactory;

@Pd.g
public final class InHouseDestination extends Destination {
    public static final InHouseDestination INSTANCE = new InHouseDestination();

    /**
     * Named apart from Destination.serializersLazy so it does not hide the inherited field.
     */
    public static final Object serializersLazy3 = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(13));

    /**
     * Type-only equality; the final class holds no state.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InHouseDestination)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The fixed hash agrees with equals.
        return -2082889749;
    }

    public String toString() {
        return "InHouse";
    }

    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) serializersLazy3).getValue();
    }
}
