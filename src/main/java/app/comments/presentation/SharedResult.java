package app.comments.presentation;

import app.create.RouteDescriptorFactory;
import app.navigation2.Route;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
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
