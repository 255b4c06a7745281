package app.navigation2;

public final class LocalCompanion {
    /**
     * Holds no state; each call reads the serializer field.
     */
    public final Pd.a_2 serializer() {
        return LocalSerializer.INSTANCE;
    }
}
