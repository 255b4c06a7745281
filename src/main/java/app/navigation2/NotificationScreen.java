/*
 * Stateless screen singleton. Equality depends only on the type, the hash is a fixed constant, and
 * the serializer is produced lazily and cached in a static field.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class NotificationScreen extends ViewModelHelper {
    public static final NotificationScreen INSTANCE = new NotificationScreen();

    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(20));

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
        return 43939041;
    }

    /**
     * Returns Notification rather than the class name, so string output shows the shorter label.
     */
    public String toString() {
        return "Notification";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
