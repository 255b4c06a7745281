package app.events

/**
 * Holds the event a row fires when it is tapped (written from its caller,
 * app/create/DeferredTask 4): a ClickEvent or a ToggleEvent.
 */
class EventHolder(val event: Any)
