/*
 * Returns the shared ItemsSerializer.INSTANCE as a KSerializer, the same object on every call.
 */
package app.batch;

public final class Serializers {
    public final kotlinx.serialization.KSerializer serializer() {
        return ItemsSerializer.INSTANCE;
    }
}
