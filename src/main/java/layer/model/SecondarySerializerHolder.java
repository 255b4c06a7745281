/*
 * Returns the Effect companion's serializer each time serializer is called.
 */
package layer.model;

import kotlinx.serialization.KSerializer;

public final class SecondarySerializerHolder {
    public final KSerializer serializer() {
        return Effect.Companion.serializer();
    }
}
