package app.navigation2;

public final class SortFilterSheetCompanion {
    /**
     * Stateless; the serializer is read from a field on each call.
     */
    public final Pd.a_2 serializer() {
        return SortFilterSheetSerializer.INSTANCE;
    }
}
