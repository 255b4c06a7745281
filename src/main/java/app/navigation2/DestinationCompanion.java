/*
 * Supplies Destination's serializer from its static lazy field, which is computed once and then
 * cached.
 */
package app.navigation2;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class DestinationCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) Destination.serializersLazy).getValue();
    }
}
