/*
 * Field-less serializable sheet exposed as a shared INSTANCE. All instances compare equal and
 * share one constant hash.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class LoginSheet extends ViewModelHelper {
    public static final LoginSheet INSTANCE = new LoginSheet();

    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(19));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginSheet)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1960761108;
    }

    public String toString() {
        return "LoginSheet";
    }

    /**
     * Triggers the lazy on the first call, creating the serializer through the provider. Later
     * calls return the cached object without recomputing it.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
