package app.comments2;

import androidx.compose.foundation.lazy.LazyListItemInfo;

import app.content.ListContent;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListLoadCallback implements FlowCollector<Object> {

    public final int kind;
    public final CommentsViewModel viewModel;

    public ListLoadCallback(CommentsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                // Kind 0 expects a List whose elements are LazyListItemInfo.
                List list = (List) obj;
                boolean isEmpty = ((Collection) list).isEmpty();
                int lastVisible = 0;
                // An empty list reports 0 without calling last. Otherwise the index is that of the
                // last element.
                if (!isEmpty) {
                    lastVisible = ((LazyListItemInfo) CollectionsKt.last(list)).getIndex();
                }
                viewModel.onEvent(new ListScrollEvent(lastVisible));
            return Unit.INSTANCE;

            default:
                // Any other kind expects a ListContent and shows it through updateContent.
                viewModel.updateContent((ListContent) obj);
            return Unit.INSTANCE;
        }
    }
}
