package app.navigation2;

import app.animation.LazyProviderFactory;
import app.navigation.ViewModelHelper;

@Pd.g
public final class FavouritesScreen extends ViewModelHelper {
    public static final FavouritesScreen INSTANCE = new FavouritesScreen();

    public static final Object serializersLazy = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(17));

    /**
     * Any two instances are equal because the class is final and stateless.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavouritesScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A constant hash matches equals, which treats all instances as one.
        return 384362080;
    }

    public String toString() {
        return "Favourites";
    }

    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) serializersLazy).getValue();
    }
}
