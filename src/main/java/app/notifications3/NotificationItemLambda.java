/*
 * Flow collector whose behavior is chosen by variant. Variant 0 reads each emitted value as a
 * Number and sends a ListScroll with its int value to onEvent. Any other variant casts the value
 * to Destination and sends an effect built by a lambda that ignores its argument. emit returns
 * Unit without suspending.
 */
package app.notifications3;

import app.navigation2.Destination;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NotificationItemLambda implements FlowCollector<Object> {
    public final WallpaperViewModel contentSettings;
    public final int variant;

    public NotificationItemLambda(WallpaperViewModel contentSettings, int i2) {
        this.variant = i2;
        this.contentSettings = contentSettings;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        switch (this.variant) {
            case 0: {
                // intValue() truncates a non-integer Number, e.g. 3.7 becomes index 3.
                ListScroll listScroll = new ListScroll(((Number) obj).intValue());
                this.contentSettings.onEvent(listScroll);
                return Unit.INSTANCE;
            }
        }
        Destination destination = (Destination) obj;
        // The lambda ignores its effect argument and always builds NavigateToRoute with the
        // captured destination and null.
        this.contentSettings.sendEffect(effect -> new NavigateToRoute(destination, null));
        return Unit.INSTANCE;
    }
}
