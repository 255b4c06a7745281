/*
 * Stateless serializable screen used as a singleton. Equality checks only the type, so a fresh
 * instance still equals INSTANCE, and the hash is a fixed constant that matches that rule.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class FavouritesScreen extends ViewModelHelper {
    public static final FavouritesScreen INSTANCE = new FavouritesScreen();

    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(17));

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
        return 384362080;
    }

    public String toString() {
        // The text differs from the class name, so anything reading toString() sees Favourites.
        return "Favourites";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
