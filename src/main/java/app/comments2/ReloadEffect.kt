package app.comments2

/**
 * Effect asking the comments screen to load again (written from its caller, ReloadSuspend).
 */
object ReloadEffect : CommentAction()
