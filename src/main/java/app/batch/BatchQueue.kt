package app.batch

/**
 * Written from its one caller, app/di KoinDefinition 16 (built with a kind, no member read); no file
 * declares it.
 */
class BatchQueue(val kind: Int)
