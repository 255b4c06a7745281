/*
 * Sign-in result variant holding the exception it was created with.
 */
package app.login2

data class Failed(
    val ex: Exception
) : SignInResult()
