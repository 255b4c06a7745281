package app.navigation2;

import app.animation.LazyProviderFactory;
import app.navigation.ViewModelHelper;

@Pd.g
public final class PostsScreen extends ViewModelHelper {
    public static final PostsScreen INSTANCE = new PostsScreen();

    public static final Object serializersLazy = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(21));

    /**
     * Equality depends only on type, because the final class has no state.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PostsScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A constant hash stays consistent with the type-only equals.
        return -1787529059;
    }

    public String toString() {
        return "Posts";
    }

    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) serializersLazy).getValue();
    }
}
