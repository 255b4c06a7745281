/*
 * Stateless Destination variant kept as one shared object. It has type-only equality, a constant
 * hash and its own lazily built serializer.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class FeedDestination extends Destination {
    public static final FeedDestination INSTANCE = new FeedDestination();

    /**
     * Separate from the inherited Destination.serializersLazy. serializer() reads this field,
     * while DestinationCompanion reads the parent one.
     */
    public static final Object serializersLazy2 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(12));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedDestination)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1694983342;
    }

    public String toString() {
        return "Feed";
    }

    /**
     * The casts are needed because the lazy field is typed Object.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy2).getValue();
    }
}
