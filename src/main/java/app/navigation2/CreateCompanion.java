package app.navigation2;

public final class CreateCompanion {
    /**
     * Stateless; the serializer comes from a field read on each call.
     */
    public final Pd.a_2 serializer() {
        return CreateSerializer.INSTANCE;
    }
}
