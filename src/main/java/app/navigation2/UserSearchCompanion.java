/*
 * Passes through to UserSearch.Companion.serializer() and returns its serializer directly.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class UserSearchCompanion {
    public final KSerializer serializer() {
        return UserSearch.Companion.serializer();
    }
}
