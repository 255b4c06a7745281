/*
 * A one-step suspend function that asks for the delete confirmation dialog. invokeSuspend rethrows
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

public final class DeleteActionSuspend extends SuspendLambda implements Function1<Object, Object> {
    public DeleteActionSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((DeleteActionSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation) {
        return new DeleteActionSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // DELETE's action name, delete, becomes the dialog's first argument.
        String str = ReviewAction.DELETE.actionName;
        Resource titleRes = StringResources.deleteDialogTitle;
        Resource messageRes = StringResources.deleteDialogMessage;
        Resource primaryLabel = StringResources.dialogPrimary;
        Resource secondaryLabel = StringResources.dialogSecondary;
        // Arguments go in the order name, title, primary label, message, secondary label, null,
        // matching ReportActionSuspend.
        Dialog dialog = new Dialog(str, titleRes, primaryLabel, messageRes, secondaryLabel, null);
        return new Navigate(dialog);
    }
}
