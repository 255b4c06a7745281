package app.navigation2;

public final class SliderSheetCompanion {
    /**
     * Holds no state, so one companion serves all callers.
     */
    public final Pd.a_2 serializer() {
        return SliderSheetSerializer.INSTANCE;
    }
}
