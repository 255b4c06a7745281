package app.navigation2;

import java.util.ArrayList;

import app.navigation.ViewModelHelper;

@Pd.g
public final class PostIds extends ViewModelHelper {
    public static final PostIdsCompanion Companion = new PostIdsCompanion();

    public final String value;

    // Stores the items as a JSON-encoded list
    public PostIds(ArrayList list) {
        Td.d_2 arrayListSerializer = new Td.d_2(Item.Companion.serializer(), 0);
        this.value = Ud.c_2.d.b(arrayListSerializer, list);
    }

    /**
     * Bit 0 of i marks value as present. If it is clear, the call throws instead of returning, so
     * no PostIds is ever built without value.
     */
    public PostIds(int i, String value) {
        if (1 == (i & 1)) {
            this.value = value;
        } else {
            Td.f0_2.j(i, 1, OptionsSheetSerializer.descriptor);
            throw null;
        }
    }
}
