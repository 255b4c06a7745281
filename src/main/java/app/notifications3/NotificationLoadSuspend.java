package app.notifications3;

/**
 * Does no work and always ends with NoNavigation.
 */
public final class NotificationLoadSuspend extends md.i_2 implements ud.c_2 {
    public NotificationLoadSuspend(int i, kd.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final kd.e_2 create(kd.e_2 continuation) {
        // Always passes 1, whatever value this instance was built with.
        return new NotificationLoadSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        NotificationLoadSuspend notificationLoadSuspend = (NotificationLoadSuspend) create((kd.e_2) continuation);
        // The result of the run is dropped, and NoNavigation is returned directly.
        notificationLoadSuspend.invokeSuspend(fd.C_2.a);
        return NoNavigation.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        return NoNavigation.INSTANCE;
    }
}
