package competitors

import counts.Count

/**
 * A competitor's name and count (written from its callers, ComposeContentLambda2 kind 4 and
 * CardContentLambda).
 */
class Competitor(
    val name: String,
    val count: Count,
)
