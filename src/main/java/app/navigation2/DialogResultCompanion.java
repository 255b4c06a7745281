/*
 * Maps the companion's serializer() call onto the DialogResultsSerializer singleton.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class DialogResultCompanion {
    public final KSerializer serializer() {
        return DialogResultsSerializer.INSTANCE;
    }
}
