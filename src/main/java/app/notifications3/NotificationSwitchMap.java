package app.notifications3;

import wallpaper.LoadState;

/**
 * Entry i holds the switch case label for ordinal i. Ordinals not set stay 0, which matches no
 * case.
 */
public abstract class NotificationSwitchMap {
    // Maps enum ordinals to the case labels of a switch
    public static final int[] $SwitchMap$state$LoadState;

    static {
        int[] mapping = new int[LoadState.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$state$LoadState = mapping;
    }
}
