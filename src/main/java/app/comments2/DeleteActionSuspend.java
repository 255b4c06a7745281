package app.comments2;

import app.navigation2.Dialog;

import resources.StringResources;

import app.resources.Resource;

public final class DeleteActionSuspend extends md.i_2 implements ud.c_2 {
    public DeleteActionSuspend(int arity, kd.e_2 continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((DeleteActionSuspend) create((kd.e_2) obj)).invokeSuspend(fd.C_2.a);
    }

    public final kd.e_2 create(kd.e_2 continuation) {
        return new DeleteActionSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        fd.a_2.f(obj);
        // The dialog is keyed by DELETE.actionName, which is "delete".
        String str = ReviewAction.DELETE.actionName;
        Resource titleRes = StringResources.deleteDialogTitle;
        Resource messageRes = StringResources.deleteDialogMessage;
        Resource primaryLabel = StringResources.dialogPrimary;
        Resource secondaryLabel = StringResources.dialogSecondary;
        // Dialog takes its arguments as key, title, primary label, message, secondary label. The
        // message comes after the primary label, so keep this order.
        Dialog dialog = new Dialog(str, titleRes, primaryLabel, messageRes, secondaryLabel);
        return new NavigateEffect(dialog);
    }
}
