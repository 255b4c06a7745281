package app.notifications3;

import mvi.MviEffect;

/**
 * Marker base with no members; its subclasses are MviEffect values.
 */
public abstract class NotificationListItem implements MviEffect {
}
