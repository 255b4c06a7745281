/*
 * Returns the DepthImage companion's serializer each time serializer is called.
 */
package layer.model;

import kotlinx.serialization.KSerializer;

public final class PrimarySerializerHolder {
    public final KSerializer serializer() {
        return DepthImage.Companion.serializer();
    }
}
