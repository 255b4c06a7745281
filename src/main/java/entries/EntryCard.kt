package entries

import counts.Count

/**
 * A card's title, its alternative title and its count (written from its callers,
 * ComposeContentLambda2 kinds 0 and 1 and CardContentLambda).
 */
class EntryCard(
    val title: String,
    val altTitle: String,
    val count: Count,
)
