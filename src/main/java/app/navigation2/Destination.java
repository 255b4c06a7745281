package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/*
 * Not annotated @Serializable (the decompiled @Pd.g): on a Java class the annotation only makes the
 * serialization plugin treat the Kotlin routes extending it (Preview, Profile) as having a
 * plugin-built superclass, which fails. Its serializer comes through DestinationCompanion.
 */
public abstract class Destination implements Route {
    public static final DestinationCompanion Companion = new DestinationCompanion();

    /**
     * Read through DestinationCompanion; subclasses keep their own separately named serializer
     * fields.
     */
    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(11));
}
