package app.navigation2;

public final class DestinationCompanion {
    /**
     * Reads Destination's own field, not any subclass's separate serializer field.
     */
    public final Pd.a_2 serializer() {
        return (Pd.a_2) ((fd.i_2) Destination.serializersLazy).getValue();
    }
}
