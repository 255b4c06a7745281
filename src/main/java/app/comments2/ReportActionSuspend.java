package app.comments2;

import app.navigation2.Dialog;

import resources.StringResources;

import app.resources.Resource;

public final class ReportActionSuspend extends md.i_2 implements ud.c_2 {
    public ReportActionSuspend(int arity, kd.e_2 continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((ReportActionSuspend) create((kd.e_2) obj)).invokeSuspend(fd.C_2.a);
    }

    public final kd.e_2 create(kd.e_2 continuation) {
        return new ReportActionSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        fd.a_2.f(obj);
        // The dialog is keyed by REPORT.actionName, which is "report".
        String str = ReviewAction.REPORT.actionName;
        Resource titleRes = StringResources.reportDialogTitle;
        Resource messageRes = StringResources.reportDialogMessage;
        Resource primaryLabel = StringResources.dialogPrimary;
        Resource secondaryLabel = StringResources.dialogSecondary;
        // Dialog takes its arguments as key, title, primary label, message, secondary label. The
        // message comes after the primary label, so keep this order.
        Dialog dialog = new Dialog(str, titleRes, primaryLabel, messageRes, secondaryLabel);
        return new NavigateEffect(dialog);
    }
}
