package app.login

import androidx.lifecycle.ViewModel
import app.login2.UserRepository
import signin.AuthProvider

/**
 * Built by app/di (ModuleDefinitions 27) from the user repository and every AuthProvider Koin
 * holds; no screen in the tree calls a member of it (the login sheet's destination, ScreenFactory's
 * SCREEN_13, shows no view model).
 */
class LoginViewModel(
    val userRepository: UserRepository,
    val authProviders: List<AuthProvider>
) : ViewModel()
