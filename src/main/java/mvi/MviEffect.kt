package mvi

/**
 * Marker for the one-off effects an MviViewModel sends to its screen.
 */
interface MviEffect
