package app.navigation2;

public final class FollowsCompanion {
    /**
     * Stateless, so sharing one companion across callers is fine.
     */
    public final Pd.a_2 serializer() {
        return FollowsSerializer.INSTANCE;
    }
}
