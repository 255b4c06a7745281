/*
 * A one-step suspend function that asks for the report confirmation dialog. invokeSuspend rethrows
 * a failed result, then wraps a Dialog in a Navigate effect. invoke binds a fresh arity-1 instance
 * to the given continuation and runs it with Unit.
 */
package app.comments2;

import app.navigation2.Dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;


import resources.StringResources;

import app.resources.Resource;

public final class ReportActionSuspend extends SuspendLambda implements Function1<Object, Object> {
    public ReportActionSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((ReportActionSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation) {
        return new ReportActionSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // REPORT's action name, report, names the dialog.
        String str = ReviewAction.REPORT.actionName;
        Resource titleRes = StringResources.reportDialogTitle;
        Resource messageRes = StringResources.reportDialogMessage;
        // Button labels are shared with the delete dialog; only the name, title and message
        // differ.
        Resource primaryLabel = StringResources.dialogPrimary;
        Resource secondaryLabel = StringResources.dialogSecondary;
        Dialog dialog = new Dialog(str, titleRes, primaryLabel, messageRes, secondaryLabel, null);
        return new Navigate(dialog);
    }
}
