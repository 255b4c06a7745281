package app.navigation2;

public final class BuyEffectSheetCompanion {
    /**
     * Holds no state; the serializer comes from a field read on each call.
     */
    public final Pd.a_2 serializer() {
        return BuyEffectSheetSerializer.INSTANCE;
    }
}
