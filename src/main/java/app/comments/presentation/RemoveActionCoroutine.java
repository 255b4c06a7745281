/*
 * Suspend lambda with no captured state that returns a Navigate to a Dialog for the remove action.
 * The Dialog gets ItemAction.REMOVE.label, confirmDialogTitle and confirmDialogMessage, the
 * primary and secondary button strings, and null last. invoke builds a fresh instance via create
 * and runs it with Unit.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import app.navigation2.Dialog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import resources.StringResources;

public final class RemoveActionCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public RemoveActionCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new RemoveActionCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((RemoveActionCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // Same texts as the DeleteActionCoroutine dialog; only the label differs.
        return new Navigate(new Dialog(
                ItemAction.REMOVE.label,
                StringResources.confirmDialogTitle,
                StringResources.dialogButtonPrimary,
                StringResources.confirmDialogMessage,
                StringResources.dialogButtonSecondary,
                null
        ));
    }
}
