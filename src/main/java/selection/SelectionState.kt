/*
 * An immutable selected position; changing the selection means a new instance.
 */
package selection

class SelectionState(
    val selectedIndex: Int,
)
