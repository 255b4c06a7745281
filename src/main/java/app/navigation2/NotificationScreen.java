package app.navigation2;

import app.animation.LazyProviderFactory;
import app.navigation.ViewModelHelper;

@Pd.g
public final class NotificationScreen extends ViewModelHelper {
    public static final NotificationScreen INSTANCE = new NotificationScreen();

    public static final Object serializersLazy = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(20));

    /**
     * Any instance equals any other, since the final class carries no state.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A fixed hash, so equal instances always hash alike as equals requires.
        return 43939041;
    }

    public String toString() {
        return "Notification";
    }

    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) serializersLazy).getValue();
    }
}
