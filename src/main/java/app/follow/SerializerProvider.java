/*
 * Returns the kotlinx serializer supplied by FollowUserRequestModel's companion; it keeps no
 * state.
 */
package app.follow;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return FollowUserRequestModel.Companion.serializer();
    }
}
