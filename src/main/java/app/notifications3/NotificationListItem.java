package app.notifications3;

import base.ListItem;

/**
 * Common base for every row of the notification list.
 */
public abstract class NotificationListItem implements ListItem {
}
