/*
 * Marker type for the events an EventDispatcher receives.
 */
package app.events

interface AppEvent
