package app.feed.state

/**
 * Written from its one caller, app/di ServiceFactory's default branch (built with a kind, no member
 * read); no file declares it.
 */
class AutoChangeState(val kind: Int)
