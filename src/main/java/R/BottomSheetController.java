package R;

import L.M0_2;

import Q.b0_2;

import W.d0_2;

import java.util.Iterator;
import java.util.List;

import s3.H_2;
import s3.P_2;
import s3.Q_2;
import s3.l_2;
import s3.n_2;
import s3.y_2;

@P_2("bottomSheet")
public final class BottomSheetController extends Q_2 {
    public final b0_2 store;
    public final d0_2 expanded;
    public final e0.a_2 content;

    public BottomSheetController(b0_2 store) {
        this.store = store;
        // expanded starts false and becomes true only when e receives the navigator state.
        this.expanded = W.d_2.N(Boolean.FALSE, W.P_2.K);
        this.content = new e0.a_2(-1433084388, new M0_2(3, this), true);
    }

    @Override
    public final y_2 a() {
        // New destinations get the shared SheetDefaults content, not this controller's own content
        // field.
        return new ExpandedSheetState(this, SheetDefaults.content);
    }

    @Override
    public final void d(List list, H_2 navOptions) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Hands each entry on in list order. navOptions is not used.
            b().g((l_2) it.next());
        }
    }

    @Override
    public final void e(n_2 navigatorState) {
        this.a = navigatorState;
        this.b = true;
        this.expanded.setValue(Boolean.TRUE);
    }

    @Override
    public final void f(l_2 navEntry, boolean saveState) {
        b().e(navEntry, saveState);
    }
}
