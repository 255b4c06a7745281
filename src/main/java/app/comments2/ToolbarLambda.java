package app.comments2;

/**
 * Repeats one of two b_2 calls with the stored view model. Branch 0 calls p, and every other value
 * calls t.
 */
public final class ToolbarLambda implements ud.e_2 {

    public final int branch;
    public final CommentsViewModel viewModel;
    public final int flags;

    public ToolbarLambda(CommentsViewModel viewModel, int flags, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    public final Object invoke(Object obj, Object arg) {
        switch (this.branch) {
            case 0: {
                W.p_2 composer = (W.p_2) obj;
                ((Integer) arg).intValue();
                // Both branches set bit 0 of flags before W.d_2.a0; for example, 4 becomes 5.
                int updatedFlags = W.d_2.a0(this.flags | 1);
                android.support.v4.media.session.b_2.p(this.viewModel, composer, updatedFlags);
                return fd.C_2.a;
            }
            default: {
                W.p_2 composer = (W.p_2) obj;
                ((Integer) arg).intValue();
                int updatedFlags = W.d_2.a0(this.flags | 1);
                android.support.v4.media.session.b_2.t(this.viewModel, composer, updatedFlags);
                return fd.C_2.a;
            }
        }
    }
}
