package app.notifications3;

import navigation.Destination;
import app.player.ResultHandler;

/**
 * Variant 0 expects a Number and dispatches a ListScroll built from its int value. Any other
 * variant expects a Destination.
 */
public final class NotificationItemLambda implements Id.j_2 {
    public final WallpaperViewModel contentSettings;
    public final int variant;

    public NotificationItemLambda(WallpaperViewModel contentSettings, int i2) {
        this.variant = i2;
        this.contentSettings = contentSettings;
    }

    @Override
    public final Object g(Object obj, kd.e_2 continuation) {
        switch (this.variant) {
            case 0: {
                ListScroll listScroll = new ListScroll(((Number) obj).intValue());
                this.contentSettings.dispatch(listScroll);
                return fd.C_2.a;
            }
        }
        // A value of another type fails here with ClassCastException.
        Destination destination = (Destination) obj;
        this.contentSettings.dispatchAndFinish(new ResultHandler(21, destination));
        return fd.C_2.a;
    }
}
