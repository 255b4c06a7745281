package app.navigation2;

public final class DialogCompanion {
    /**
     * Holds no state; each call reads the serializer field afresh.
     */
    public final Pd.a_2 serializer() {
        return DialogSerializer.INSTANCE;
    }
}
