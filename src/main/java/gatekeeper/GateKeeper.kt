/*
 * Holds one named boolean flag, with equality and copy from the data class.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
