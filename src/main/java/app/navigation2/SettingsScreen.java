package app.navigation2;

import app.animation.LazyProviderFactory;
import app.navigation.ViewModelHelper;

@Pd.g
public final class SettingsScreen extends ViewModelHelper {
    public static final SettingsScreen INSTANCE = new SettingsScreen();

    public static final Object serializersLazy = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(22));

    /**
     * Equality is by type only, since the final class has no fields.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A fixed hash, so equal instances always share a hash code as equals requires.
        return 1698108185;
    }

    public String toString() {
        return "Settings";
    }

    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) serializersLazy).getValue();
    }
}
