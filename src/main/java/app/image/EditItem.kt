/*
 * Sealed root type for the edit layers that the renderer dispatches on.
 */
package app.image

sealed class EditItem
