package app.events

/**
 * A switch row's tap (written from its caller, app/create/DeferredTask 4): onToggle gets the
 * opposite of the state's enabled flag.
 */
class ToggleEvent(val onToggle: (Boolean) -> Unit, val state: State) {
    class State(val enabled: Boolean)
}
