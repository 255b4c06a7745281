package app.navigation2;

import app.animation.LazyProviderFactory;

@Pd.g
public abstract class Destination implements Route {
    public static final DestinationCompanion Companion = new DestinationCompanion();

    /**
     * Read through DestinationCompanion; subclasses keep their own separately named serializer
     * fields.
     */
    public static final Object serializersLazy = fd.a_2.c(fd.j_2.PUBLICATION, new LazyProviderFactory(11));
}
