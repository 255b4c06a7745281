/*
 * Delegates to SliderSheet.Companion.serializer() and returns that serializer unchanged.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class SliderSheetCompanion {
    public final KSerializer serializer() {
        return SliderSheet.Companion.serializer();
    }
}
