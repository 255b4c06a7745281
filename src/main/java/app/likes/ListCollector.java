package app.likes;

import D.v_2;

import app.ui.list.StateReducer;

import data.FetchResult;

import java.util.List;

import gd.l_2;

import fd.C_2;

import kd.e_2;

import Id.j_2;

public final class ListCollector implements j_2 {
    public final int kind;
    public final LikesViewModel sheet;

    public ListCollector(LikesViewModel likesViewModel, int kind) {
        this.kind = kind;
        this.sheet = likesViewModel;
    }

    @Override
    public final Object g(Object obj, e_2 continuation) {
        switch (this.kind) {
            case 0:
                LikesViewModel likesViewModel = this.sheet;
                List list = (List) obj;
                // An empty list maps to 0. Otherwise the value is the a field of the element
                // l_2.z0 returns.
                ListScrolled listScrolled = new ListScrolled(!list.isEmpty() ? ((v_2) l_2.z0(list)).a : 0);
                likesViewModel.onAction(listScrolled);
                return C_2.a;
            default:
                // Any kind but 0 expects a FetchResult and passes it to StateReducer with a fixed
                // 2 before setting the state.
                this.sheet.setState(new StateReducer((FetchResult) obj, 2));
                return C_2.a;
        }
    }
}
