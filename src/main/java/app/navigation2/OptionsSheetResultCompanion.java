package app.navigation2;

public final class OptionsSheetResultCompanion {
    /**
     * Holds no state, so one shared companion suffices.
     */
    public final Pd.a_2 serializer() {
        return OptionsSheetResultSerializer.INSTANCE;
    }
}
