/*
 * Handles a tap on one login option by recording the chosen style on the dialog's view model.
 * Then, on the main thread, it sets the login state to loading and runs the repository login. On
 * success it saves the user and publishes success; otherwise it publishes error through the same
 * state.
 */
package app.login2

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.viewModelScope
import app.login.LoginStyle
import app.model.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LoginClickListener(
    private val loginMethod: LoginStyle,
    private val owner: LoginOptionsBinder,
    inflater: LayoutInflater,
    options: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewModel = owner.dialog.getViewModel()
        val fragment = owner.dialog
        // The method is set before the coroutine starts, so it stays recorded even when the login
        // later fails.
        viewModel.selectedLoginMethod = loginMethod
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.loginState.value = LoginState.Loading.INSTANCE
            val loginState = viewModel.loginState
            // Runs the chosen login flow and publishes its outcome
            when (val result = viewModel.loginRepo.loginWith(loginMethod, fragment)) {
                is Result2.Success -> {
                    viewModel.userRepository.saveUser(result.data)
                    loginState.value = LoginState.Success(result.data)
                }
                is Result2.Error -> loginState.value = LoginState.Error.INSTANCE
            }
        }
    }
}
