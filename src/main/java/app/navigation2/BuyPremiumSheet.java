/*
 * Stateless serializable sheet kept as one shared INSTANCE. Its serializer is computed lazily and
 * cached in a static field.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class BuyPremiumSheet extends ViewModelHelper {
    public static final BuyPremiumSheet INSTANCE = new BuyPremiumSheet();

    /**
     * In PUBLICATION mode, threads racing on first access may each run the provider, but only the
     * first result is kept and returned to all of them.
     */
    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(16));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BuyPremiumSheet)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 811155256;
    }

    public String toString() {
        return "BuyPremiumSheet";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
