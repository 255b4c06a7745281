package app.login2

/**
 * The state of a sign-in attempt UserRepository.searchState emits: [SignInIdle] before any
 * attempt, [LoginLoading] while the provider's credential is registered, [Failed] when it ended in
 * an exception.
 */
sealed class SignInResult

object SignInIdle : SignInResult()

object LoginLoading : SignInResult()
