/*
 * Returns the SliderSheetResultSerializer singleton, so all callers share that one instance.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class SliderSheetResultCompanion {
    public final KSerializer serializer() {
        return SliderSheetResultSerializer.INSTANCE;
    }
}
