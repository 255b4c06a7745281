/*
 * Two-argument callback that takes the Composer as its first argument and ignores the second. It
 * redraws one of three screens for the captured view model, chosen by variant: 0 for the provider,
 * 1 for the list and any other value for the error content.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import ui.NotificationScreens;

public final class NotificationRowLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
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
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // Each branch reuses the captured changed flags with bit 0 set, passed through
                // updateChangedFlags, so every screen gets the same flag value.
                NotificationScreens.NotificationProvider(this.contentSettings, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                NotificationScreens.NotificationList(this.contentSettings, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
        NotificationScreens.ErrorContent(this.contentSettings, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
