/*
 * Hands out the serializer singleton that encodes and decodes PostResponseModel.
 */
package app.model2;

public final class PostResponseModelCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return PostResponseModelSerializer.INSTANCE;
    }
}
