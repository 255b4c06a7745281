package app.notifications3;

/**
 * Variant 0 (the retry) and any other variant (the screen's first load) both send LoadMore: the
 * view model has no refresh, and it loads from the count shown, which is 0 before the first page.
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
