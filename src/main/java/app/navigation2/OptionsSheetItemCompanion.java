/*
 * Supplies the OptionsSheetItemSerializer singleton as this companion's serializer result.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class OptionsSheetItemCompanion {
    public final KSerializer serializer() {
        return OptionsSheetItemSerializer.INSTANCE;
    }
}
