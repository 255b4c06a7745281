package app.navigation2;

public final class BuyWallpaperSheetCompanion {
    /**
     * Stateless, so one companion can be shared by all callers.
     */
    public final Pd.a_2 serializer() {
        return BuyWallpaperSheetSerializer.INSTANCE;
    }
}
