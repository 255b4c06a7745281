package app.navigation2;

public final class SliderSheetResultCompanion {
    /**
     * Stateless, so a single companion can serve every caller.
     */
    public final Pd.a_2 serializer() {
        return SliderSheetResultSerializer.INSTANCE;
    }
}
