/*
 * Field-less Destination held as a shared INSTANCE. Equality checks only the type, so every
 * instance matches and hashes to the same constant.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class ProfileDestination extends Destination {
    public static final ProfileDestination INSTANCE = new ProfileDestination();

    /**
     * Kept apart from Destination.serializersLazy. serializer() here reads this field and
     * DestinationCompanion reads the parent's, and each is filled on first access.
     */
    public static final Object serializersLazy4 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(14));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileDestination)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -15077223;
    }

    public String toString() {
        return "Profile";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy4).getValue();
    }
}
