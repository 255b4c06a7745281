/*
 * Returns DialogSerializer.INSTANCE, so all callers share that one serializer object.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class DialogCompanion {
    public final KSerializer serializer() {
        return DialogSerializer.INSTANCE;
    }
}
