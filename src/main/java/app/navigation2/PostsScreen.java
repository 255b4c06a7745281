/*
 * Shared, stateless serializable screen. Any two instances are equal, the hash is constant, and
 * one serializer is built lazily on demand.
 */
package app.navigation2;

import app.animation.LazyProviderFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class PostsScreen extends ViewModelHelper {
    public static final PostsScreen INSTANCE = new PostsScreen();

    public static final Object serializersLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(21));

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PostsScreen)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1787529059;
    }

    public String toString() {
        return "Posts";
    }

    /**
     * The lazy field is typed Object, hence the two casts. The first call runs the provider and
     * caches its serializer.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializersLazy).getValue();
    }
}
