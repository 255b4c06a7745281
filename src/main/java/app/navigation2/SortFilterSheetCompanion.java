/*
 * Forwards the request to SortFilterSheet.Companion.serializer() without adding any behavior.
 */
package app.navigation2;

import kotlinx.serialization.KSerializer;

public final class SortFilterSheetCompanion {
    public final KSerializer serializer() {
        return SortFilterSheet.Companion.serializer();
    }
}
