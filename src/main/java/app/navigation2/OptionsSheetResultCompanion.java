/*
 * Returns OptionsSheetResultSerializer.INSTANCE, so each call yields that same shared object.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class OptionsSheetResultCompanion {
    public final KSerializer serializer() {
        return OptionsSheetResultSerializer.INSTANCE;
    }
}
