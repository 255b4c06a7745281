package app.navigation2;

public final class DetailCompanion {
    /**
     * Stateless, so a single shared companion is enough.
     */
    public final Pd.a_2 serializer() {
        return DetailSerializer.INSTANCE;
    }
}
