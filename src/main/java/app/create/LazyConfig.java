/*
 * Serializable route base sharing a companion and one lazily built value.
 */
package app.create;

import app.navigation2.Route;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
public abstract class LazyConfig implements Route {

    public static final LazyConfigCompanion Companion = new LazyConfigCompanion();
    /**
     * PUBLICATION mode lets racing threads each compute the value, but all then see the first one
     * stored.
     */
    public static final Object lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteDescriptorFactory(0));
}
