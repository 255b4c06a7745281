/*
 * Singleton serializable screen with no fields. equals accepts any HomeScreen, hashCode is
 * constant, and the serializer is created on demand.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class HomeScreen extends ViewModelHelper {
    public static final HomeScreen INSTANCE = new HomeScreen();

    /**
     * Initialized with PUBLICATION safety, so concurrent first reads may compute the serializer
     * more than once, yet all of them observe one stored value.
     */
    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(18));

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
        return 1466119893;
    }

    public String toString() {
        return "Home";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
