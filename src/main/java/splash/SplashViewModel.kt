package splash

import androidx.lifecycle.ViewModel
import app.login2.UserRepository

/** The start screen's view model as app/di builds it; no screen of this version reads anything from it. */
class SplashViewModel(val userRepository: UserRepository) : ViewModel()
