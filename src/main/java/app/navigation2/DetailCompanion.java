/*
 * Exposes the DetailSerializer singleton as this companion's serializer() result.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class DetailCompanion {
    public final KSerializer serializer() {
        return DetailSerializer.INSTANCE;
    }
}
