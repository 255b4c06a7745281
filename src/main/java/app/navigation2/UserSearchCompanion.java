package app.navigation2;

public final class UserSearchCompanion {
    /**
     * Stateless, so sharing one companion is enough.
     */
    public final Pd.a_2 serializer() {
        return UserSearchSerializer.INSTANCE;
    }
}
