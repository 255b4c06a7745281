/*
 * Stateless screen kept as one shared object, with type-based equality and a constant hash, so
 * every instance acts as the same key.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsScreen extends ViewModelHelper {
    public static final SettingsScreen INSTANCE = new SettingsScreen();

    /**
     * Uses PUBLICATION, so racing first reads may each invoke the provider, though every caller
     * gets the single stored serializer.
     */
    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(22));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1698108185;
    }

    public String toString() {
        return "Settings";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
