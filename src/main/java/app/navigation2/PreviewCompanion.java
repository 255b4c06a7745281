package app.navigation2;

public final class PreviewCompanion {
    /**
     * Stateless, so one shared companion suffices.
     */
    public final Pd.a_2 serializer() {
        return PreviewSerializer.INSTANCE;
    }
}
