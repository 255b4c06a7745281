package app.events

/**
 * A row's tap that runs onClick (written from its caller, app/create/DeferredTask 4).
 */
class ClickEvent(val onClick: () -> Unit)
