package app.notifications3;

/**
 * Variant 0 asks for more items. Any other variant triggers a refresh.
 */
public final class NotificationClickLambda implements ud.a_2 {
    public final int variant;
    public final WallpaperViewModel contentSettings;

    public NotificationClickLambda(WallpaperViewModel contentSettings, int i) {
        this.variant = i;
        this.contentSettings = contentSettings;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.contentSettings.dispatch(LoadMoreEvent.INSTANCE);
                return fd.C_2.a;
        }
        this.contentSettings.dispatch(RefreshEvent.INSTANCE);
        return fd.C_2.a;
    }
}
