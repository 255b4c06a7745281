/*
 * Returns the BuyWallpaperSheetSerializer singleton, so every caller shares one serializer object.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class BuyWallpaperSheetCompanion {
    public final KSerializer serializer() {
        return BuyWallpaperSheetSerializer.INSTANCE;
    }
}
