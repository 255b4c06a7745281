/*
 * Replays one of two calls on b_2 with the stored view model. Branch 0 calls p and any other
 * branch calls t, each with the Composer passed to invoke and the flags after updateChangedFlags,
 * and then returns Unit.
 */
package app.comments2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2<Object, Object, Object> {

    /**
     * Fixed at construction; 0 picks p and every other value picks t.
     */
    public final int branch;
    public final CommentsViewModel viewModel;
    /**
     * Never changed here; each invoke derives new flags from it, so repeated invokes pass the same
     * value.
     */
    public final int flags;

    public ToolbarLambda(CommentsViewModel viewModel, int flags, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    public final Object invoke(Object obj, Object arg) {
        switch (this.branch) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) arg).intValue();
                // Both branches set bit 0 of flags before updateChangedFlags; for example, 4 becomes 5.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                android.support.v4.media.session.b_2.p(this.viewModel, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) arg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                android.support.v4.media.session.b_2.t(this.viewModel, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
