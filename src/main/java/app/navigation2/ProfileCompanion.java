/*
 * Forwards to Profile.Companion.serializer() and returns its result unchanged.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class ProfileCompanion {
    public final KSerializer serializer() {
        return Profile.Companion.serializer();
    }
}
