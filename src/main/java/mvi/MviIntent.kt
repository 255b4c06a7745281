package mvi

/**
 * Marker for the intents a screen hands to its view model.
 */
interface MviIntent
