/*
 * Flow collector that feeds a LikesViewModel, with kind choosing the flow it serves. Kind 0
 * receives a list of item infos and reports the index of the last one as a ListScrolled event. Any
 * other kind maps a FeedPage through likeStateReducer and sets the result as the model's state.
 * emit never suspends.
 */
package app.likes;

import androidx.compose.foundation.lazy.LazyListItemInfo;

import app.ui.list.StateReducerKt;

import app.feed.FeedPage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListCollector implements FlowCollector<Object> {
    public final int kind;
    public final LikesViewModel sheet;

    public ListCollector(LikesViewModel likesViewModel, int kind) {
        this.kind = kind;
        this.sheet = likesViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                LikesViewModel likesViewModel = this.sheet;
                List list = (List) obj;
                // An empty list reports index 0. Otherwise the last entry's index is used, so
                // items with indexes 7 to 12 give ListScrolled(12).
                ListScrolled listScrolled = new ListScrolled(!list.isEmpty() ? ((LazyListItemInfo) CollectionsKt.last(list)).getIndex() : 0);
                likesViewModel.onEvent(listScrolled);
                return Unit.INSTANCE;
            default:
                this.sheet.setState(StateReducerKt.likeStateReducer((FeedPage) obj));
                return Unit.INSTANCE;
        }
    }
}
