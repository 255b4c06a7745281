package items

import counts.Count

/**
 * An item's name and count (written from its callers, ComposeContentLambda2 kinds 2 and 3).
 */
class ItemSummary(
    val name: String,
    val count: Count,
)
