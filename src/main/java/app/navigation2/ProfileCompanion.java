package app.navigation2;

public final class ProfileCompanion {
    /**
     * Stateless, so a single companion can be shared.
     */
    public final Pd.a_2 serializer() {
        return ProfileSerializer.INSTANCE;
    }
}
