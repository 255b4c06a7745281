/*
 * Returns the Image companion's serializer each time serializer is called.
 */
package layer.model;

import kotlinx.serialization.KSerializer;

public final class TertiarySerializerHolder {
    public final KSerializer serializer() {
        return Image.Companion.serializer();
    }
}
