package app.login2

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.viewModelScope
import app.login.LoginStyle
import app.model.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p.w.c.q_2

/**
 * inflater and options are taken by the constructor but not stored as properties.
 */
class LoginClickListener(
    private val loginMethod: LoginStyle,
    private val owner: LoginOptionsBinder,
    inflater: LayoutInflater,
    options: q_2
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewModel = owner.dialog.viewModel
        val fragment = owner.dialog
        // The method is stored on the view model before the coroutine starts, so it is already set
        // when Loading is published.
        viewModel.loginMethod = loginMethod
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // Loading is published on Main before the login call; both outcomes then replace it.
            viewModel.loginState.value = LoginState.Loading
            val loginState = viewModel.loginState
            // Runs the chosen login flow and publishes its outcome
            when (val result = viewModel.loginRepository.login(loginMethod, fragment)) {
                is Result2.Success -> {
                    // The user is saved before Success is published.
                    viewModel.userRepository.saveUser(result.data)
                    loginState.value = LoginState.Success(result.data)
                }
                is Result2.Error -> loginState.value = LoginState.Failed
            }
        }
    }
}
