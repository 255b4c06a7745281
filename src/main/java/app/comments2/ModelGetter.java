package app.comments2;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class ModelGetter implements Function0<Object> {

    public final int kind;
    public final LazyListState owner;

    public ModelGetter(LazyListState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0 to 3 all return the visible items of the layout info, and any other kind the first
     * visible index. The layout info is read on every call, with nothing cached.
     */
    public final Object invoke() {
        switch (kind) {
            case 0:
                return owner.getLayoutInfo()
                        .getVisibleItemsInfo();
            case 1:
                return owner.getLayoutInfo()
                        .getVisibleItemsInfo();
            case 2:
                return owner.getLayoutInfo()
                        .getVisibleItemsInfo();
            case 3:
                return owner.getLayoutInfo()
                        .getVisibleItemsInfo();
            default:
                return owner.getFirstVisibleItemIndex();
        }
    }
}
