package app.navigation2;

public final class DialogResultCompanion {
    /**
     * Stateless; each call reads the serializer field.
     */
    public final Pd.a_2 serializer() {
        return DialogResultSerializer.INSTANCE;
    }
}
