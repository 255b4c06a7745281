package app.navigation2;

public final class PostIdsCompanion {
    /**
     * Stateless; one companion serves every caller.
     */
    public final Pd.a_2 serializer() {
        return OptionsSheetSerializer.INSTANCE;
    }
}
