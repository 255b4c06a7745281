/*
 * No-argument callback that sends a NotificationClickEvent for the captured notification to the
 * view model's onEvent and returns Unit. The variant number picks a switch case, but case 0 and
 * the path after the switch make the same call, so every variant sends the same event.
 */
package app.notifications3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import model.AppNotification;

public final class NotificationActionLambda implements Function0<Object> {
    public final int variant;
    public final WallpaperViewModel contentSettings;
    public final AppNotification notification;

    public NotificationActionLambda(WallpaperViewModel contentSettings, AppNotification notification, int i) {
        this.variant = i;
        this.contentSettings = contentSettings;
        this.notification = notification;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A new event object is built on each invocation.
                this.contentSettings.onEvent(new NotificationClickEvent(this.notification));
                return Unit.INSTANCE;
        }
        this.contentSettings.onEvent(new NotificationClickEvent(this.notification));
        return Unit.INSTANCE;
    }
}
