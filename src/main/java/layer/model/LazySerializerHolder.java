/*
 * Returns the LayerModel companion serializer, cast to KSerializer, on each call.
 */
package layer.model;

import kotlinx.serialization.KSerializer;

import kotlin.Lazy;

public final class LazySerializerHolder {
    public final KSerializer serializer() {
        return (KSerializer) LayerModel.Companion.serializer();
    }
}
