/*
 * Models a stateless, serializable screen as one shared instance. Every AccountScreen equals any
 * other and returns the same constant hash, so all instances act as one key in sets and maps.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class AccountScreen extends ViewModelHelper {
    public static final AccountScreen INSTANCE = new AccountScreen();

    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(15));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -614630281;
    }

    public String toString() {
        return "Account";
    }

    /**
     * Reads the lazy field. The first call builds the serializer, and later calls return the
     * stored one.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
