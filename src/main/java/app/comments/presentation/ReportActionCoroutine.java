/*
 * Suspend lambda with no captured state that returns a Navigate to a Dialog for the report action.
 * The Dialog gets ItemAction.REPORT.label, reportDialogTitle and reportDialogMessage, the primary
 * and secondary button strings, and null last. invoke makes a fresh instance through create and
 * runs it with Unit.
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

public final class ReportActionCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public ReportActionCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ReportActionCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ReportActionCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // Same button strings as the delete and remove dialogs; only the label, title and message
        // are specific to reporting.
        return new Navigate(new Dialog(
                ItemAction.REPORT.label,
                StringResources.reportDialogTitle,
                StringResources.dialogButtonPrimary,
                StringResources.reportDialogMessage,
                StringResources.dialogButtonSecondary,
                null
        ));
    }
}
