/*
 * Returns the LocalSerializer singleton, which LocalDestination exposes through its Companion
 * field.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class LocalCompanion {
    public final KSerializer serializer() {
        return LocalSerializer.INSTANCE;
    }
}
