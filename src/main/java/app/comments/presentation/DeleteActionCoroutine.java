/*
 * Suspend lambda with no captured state that returns a Navigate to a Dialog for the delete action.
 * The Dialog gets ItemAction.DELETE.label, the confirm title and message strings, the primary and
 * secondary button strings, and null as the last argument. invoke builds a fresh instance with
 * create and runs it with Unit.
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

public final class DeleteActionCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public DeleteActionCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new DeleteActionCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((DeleteActionCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failure resume value is rethrown before any dialog is built.
        ResultKt.throwOnFailure(o);
        return new Navigate(new Dialog(
                ItemAction.DELETE.label,
                StringResources.confirmDialogTitle,
                StringResources.dialogButtonPrimary,
                StringResources.confirmDialogMessage,
                StringResources.dialogButtonSecondary,
                null
        ));
    }
}
