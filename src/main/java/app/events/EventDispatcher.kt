/*
 * Single-method interface, so a lambda can dispatch an AppEvent.
 */
package app.events

fun interface EventDispatcher {
    fun dispatch(event: AppEvent)
}
