package app.comments.presentation;

import app.create.RouteDescriptorFactory;
import app.navigation2.Route;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/*
 * Not annotated @Serializable: on a Java class the annotation only makes the serialization plugin
 * treat the Kotlin routes extending it as having a plugin-built superclass, which fails. Its
 * serializer comes through SerializerCompanion.
 */
public abstract class SharedResult implements Route {

    public static final SerializerCompanion Companion;

    public static final Object serializerLazy;

    static {
        Companion = new SerializerCompanion();
        // PUBLICATION lets racing threads run the factory more than once, but all of them see one
        // published serializer.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteDescriptorFactory(13));
    }
}
