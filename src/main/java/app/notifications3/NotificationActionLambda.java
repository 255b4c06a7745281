package app.notifications3;

import model.Notification;

/**
 * For any variant, a click dispatches a NotificationClickEvent for the captured notification.
 */
public final class NotificationActionLambda implements ud.a_2 {
    public final int variant;
    public final WallpaperViewModel contentSettings;
    public final Notification notification;

    public NotificationActionLambda(WallpaperViewModel contentSettings, Notification notification, int i) {
        this.variant = i;
        this.contentSettings = contentSettings;
        this.notification = notification;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.contentSettings.dispatch(new NotificationClickEvent(this.notification));
                return fd.C_2.a;
        }
        this.contentSettings.dispatch(new NotificationClickEvent(this.notification));
        return fd.C_2.a;
    }
}
