package app.session

/**
 * The push session made once OneSignal is initialised (app/di ServiceFactory 27 builds it with no
 * arguments after initWithContext); UserRepository holds it. Written from those callers, which use
 * no member of it.
 */
class SessionStore
