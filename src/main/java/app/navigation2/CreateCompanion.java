/*
 * Gives callers the CreateSerializer singleton instead of building a serializer on each call.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class CreateCompanion {
    public final KSerializer serializer() {
        return CreateSerializer.INSTANCE;
    }
}
