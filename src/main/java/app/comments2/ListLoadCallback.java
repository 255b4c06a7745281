package app.comments2;

import data.LoadResult;

import java.util.Collection;
import java.util.List;

import app.ui.list.StateReducer;

public final class ListLoadCallback implements Id.j_2 {

    public final int kind;
    public final CommentsViewModel viewModel;

    public ListLoadCallback(CommentsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    public final Object g(Object obj, kd.e_2 continuation) {
        switch (kind) {
            case 0:
                // Kind 0 expects a List whose elements are D.v_2.
                List list = (List) obj;
                boolean isEmpty = ((Collection) list).isEmpty();
                int lastVisible = 0;
                // An empty list reports 0 without calling z0. Otherwise the index is field a of
                // the element that z0 returns.
                if (!isEmpty) {
                    lastVisible = ((D.v_2) gd.l_2.z0(list)).a;
                }
                viewModel.onEvent(new ListScrollEvent(lastVisible));
            return fd.C_2.a;

            default:
                // Any other kind expects a LoadResult and applies it to the state through
                // StateReducer with 1.
                StateReducer reducer = new StateReducer(((LoadResult) obj), 1);
                viewModel.updateState(reducer);
            return fd.C_2.a;
        }
    }
}
