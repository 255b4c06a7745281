/*
 * Returns the KSerializer held by the SharedResult lazy holder, built on first access and then
 * reused.
 */
package app.comments.presentation;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) SharedResult.serializerLazy).getValue();
    }
}
