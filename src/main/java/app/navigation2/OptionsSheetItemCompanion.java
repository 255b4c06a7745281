package app.navigation2;

public final class OptionsSheetItemCompanion {
    /**
     * Holds no state, so sharing one instance is fine.
     */
    public final Pd.a_2 serializer() {
        return OptionsSheetItemSerializer.INSTANCE;
    }
}
