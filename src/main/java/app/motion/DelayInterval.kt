/*
 * Declares a class with no members or constructor parameters.
 */
package app.motion

class DelayInterval
