package app.notifications3;

import base.ListEvent;

/**
 * Common base for list scroll events, dispatched as ListEvent.
 */
public abstract class ListScrollItem implements ListEvent {
}
