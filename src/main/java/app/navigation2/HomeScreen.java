package app.navigation2;

import app.animation.LazyProviderFactory;
import app.navigation.ViewModelHelper;

@Pd.g
public final class HomeScreen extends ViewModelHelper {
    public static final HomeScreen INSTANCE = new HomeScreen();

    public static final Object serializersLazy = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(18));

    /**
     * All instances compare equal, as the class is final and holds no state.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A constant hash, consistent with equals treating every instance as the same.
        return 1466119893;
    }

    public String toString() {
        return "Home";
    }

    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) serializersLazy).getValue();
    }
}
