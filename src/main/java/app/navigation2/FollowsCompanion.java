/*
 * Returns the FollowsSerializer singleton as the serializer for this companion.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class FollowsCompanion {
    public final KSerializer serializer() {
        return FollowsSerializer.INSTANCE;
    }
}
