/*
 * Hands out the LikesRoute companion serializer and holds no state itself.
 */
package app.comments.presentation;

import kotlinx.serialization.KSerializer;

public final class ResultSerializerHolder {

    public final KSerializer serializer() {
        return LikesRoute.Companion.serializer();
    }
}
