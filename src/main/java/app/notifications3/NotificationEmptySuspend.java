package app.notifications3;

import ui.ViewModelHelper;

/**
 * Each run builds a new NavigateEvent around the captured helper.
 */
public final class NotificationEmptySuspend extends md.i_2 implements ud.c_2 {
    public final ViewModelHelper helper;

    public NotificationEmptySuspend(ViewModelHelper helperDelegate, kd.e_2 continuation) {
        super(1, continuation);
        this.helper = helperDelegate;
    }

    @Override
    public final kd.e_2 create(kd.e_2 completion) {
        // The same helper is carried over, so every fresh instance navigates with it.
        return new NotificationEmptySuspend(this.helper, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        NotificationEmptySuspend notificationEmptySuspend = (NotificationEmptySuspend) create((kd.e_2) continuation);
        return notificationEmptySuspend.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        return new NavigateEvent(this.helper);
    }
}
