package app.notifications3;

import ui.NotificationScreens;

/**
 * variant picks the screen. 0 is the provider, 1 is the list, and any other value shows the error
 * content.
 */
public final class NotificationRowLambda implements ud.e_2 {
    public final int changed;
    public final WallpaperViewModel contentSettings;
    public final int variant;

    public NotificationRowLambda(WallpaperViewModel contentSettings, int changed, int i5) {
        this.variant = i5;
        this.contentSettings = contentSettings;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.p_2 composer = (W.p_2) obj;
        switch (this.variant) {
            case 0:
                // The lowest bit of changed is forced on before the value is handed on.
                NotificationScreens.NotificationProvider(this.contentSettings, composer, W.d_2.a0(this.changed | 1));
                return fd.C_2.a;
            case 1:
                NotificationScreens.NotificationList(this.contentSettings, composer, W.d_2.a0(this.changed | 1));
                return fd.C_2.a;
        }
        NotificationScreens.ErrorContent(this.contentSettings, composer, W.d_2.a0(this.changed | 1));
        return fd.C_2.a;
    }
}
