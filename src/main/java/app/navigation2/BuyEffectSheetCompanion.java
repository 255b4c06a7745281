/*
 * Returns the shared BuyEffectSheetSerializer singleton, so no new object is made per call.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class BuyEffectSheetCompanion {
    public final KSerializer serializer() {
        return BuyEffectSheetSerializer.INSTANCE;
    }
}
