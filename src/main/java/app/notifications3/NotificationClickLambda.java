package app.notifications3;

/**
 * Variant 0 asks for more items. Any other variant triggers a refresh.
 */
public final class NotificationClickLambda implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int variant;
    public final WallpaperViewModel contentSettings;

    public NotificationClickLambda(WallpaperViewModel contentSettings, int i) {
        this.variant = i;
        this.contentSettings = contentSettings;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.variant) {
            case 0:
                this.contentSettings.onEvent(LoadMore.INSTANCE);
                return kotlin.Unit.INSTANCE;
        }
        this.contentSettings.onEvent(LoadMore.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
