package holder

import actions.Action

/**
 * The optional leading and middle actions and the required trailing one of a button row (written
 * from its caller, ComposeContentLambda2 kind 8).
 */
class ActionSlots(
    val leading: Action?,
    val middle: Action?,
    val trailing: Action,
)
