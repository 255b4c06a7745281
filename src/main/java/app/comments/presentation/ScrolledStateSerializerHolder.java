/*
 * Hands out the CommentsRoute companion serializer; it holds no state of its own.
 */
package app.comments.presentation;

import kotlinx.serialization.KSerializer;

public final class ScrolledStateSerializerHolder {

    public final KSerializer serializer() {
        return CommentsRoute.Companion.serializer();
    }
}
