/*
 * Hands out the MainRoute companion serializer and keeps no state.
 */
package app.comments.presentation;

import kotlinx.serialization.KSerializer;

public final class StateSerializerHolder {

    public final KSerializer serializer() {
        return MainRoute.Companion.serializer();
    }
}
