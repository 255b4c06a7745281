/*
 * One shared, field-less Destination subtype whose instances are interchangeable, because equals
 * checks only the type and the hash never changes.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class InHouseDestination extends Destination {
    public static final InHouseDestination INSTANCE = new InHouseDestination();

    /**
     * Its own lazy serializer, distinct from the Destination.serializersLazy that
     * DestinationCompanion uses. It is created on the first serializer() call and cached
     * afterwards.
     */
    public static final Object serializersLazy3 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(13));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InHouseDestination)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -2082889749;
    }

    /**
     * Prints only the label, since there is no state to show.
     */
    public String toString() {
        return "InHouse";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy3).getValue();
    }
}
