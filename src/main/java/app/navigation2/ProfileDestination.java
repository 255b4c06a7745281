package app.navigation2;

import app.animation.LazyProviderFactory;

@Pd.g
public final class ProfileDestination extends Destination {
    public static final ProfileDestination INSTANCE = new ProfileDestination();

    /**
     * A distinct name keeps this field from hiding the inherited Destination.serializersLazy.
     */
    public static final Object serializersLazy4 = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(14));

    /**
     * Any two instances are equal; the final class is stateless.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileDestination)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A constant hash, consistent with equals.
        return -15077223;
    }

    public String toString() {
        return "Profile";
    }

    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) serializersLazy4).getValue();
    }
}
