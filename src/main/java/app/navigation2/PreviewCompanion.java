/*
 * Delegates to Preview.Companion.serializer() and returns whatever serializer that companion
 * provides.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class PreviewCompanion {
    public final KSerializer serializer() {
        return Preview.Companion.serializer();
    }
}
