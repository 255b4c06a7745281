/*
 * Holds a list of Item values as one JSON string, which is the only field its serialized form
 * needs.
 */
package app.navigation2;

import java.util.ArrayList;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.Json;

@Serializable
public final class PostIds extends ViewModelHelper {
    public static final PostIdsCompanion Companion = new PostIdsCompanion();

    public final String value;

    // Stores the items as a JSON-encoded list
    public PostIds(ArrayList list) {
        // The element serializer comes from Item's companion. Encoding an empty list gives the
        // JSON text [].
        ArrayListSerializer arrayListSerializer = new ArrayListSerializer(Item.Companion.serializer());
        this.value = Json.Default.encodeToString(arrayListSerializer, list);
    }

    /**
     * Bit 0 of i must be set, otherwise the call below throws. The throw null only satisfies the
     * compiler's definite-assignment rule for value.
     */
    public PostIds(int i, String value) {
        if (1 == (i & 1)) {
            this.value = value;
        } else {
            PluginExceptionsKt.throwMissingFieldException(i, 1, OptionsSheetSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
