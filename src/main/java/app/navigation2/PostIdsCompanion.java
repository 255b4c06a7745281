/*
 * Returns OptionsSheetSerializer.INSTANCE, whose descriptor PostIds also uses for missing-field
 * errors.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class PostIdsCompanion {
    public final KSerializer serializer() {
        return OptionsSheetSerializer.INSTANCE;
    }
}
