/*
 * Runs the login provider chosen for a style, then registers the returned user with the backend
 * API.
 */
package app.login

import androidx.fragment.app.Fragment
import app.ads.util.apiCall
import app.api.repo.LoginRepository
import app.model.Result2
import com.w3d.core.models.UserModel

class LoginRepo(
    @JvmField val loginMethodMap: HashMap<LoginStyle, LoginProvider>,
    private val loginNetworkRepo: ApiHolder,
) : LoginRepository {
    /**
     * A missing provider for the style, a null user from fetchUser, or a null apiCall result each
     * give the same Error message.
     */
    suspend fun loginWith(style: LoginStyle, fragment: Fragment): Result2<UserModel> {
        val provider = loginMethodMap[style] ?: return Result2.Error(Exception("LoginFailed from SDK"))
        val user = provider.fetchUser(fragment) ?: return Result2.Error(Exception("LoginFailed from SDK"))

        return apiCall {
            loginNetworkRepo.api.registerUser(user)!!
        } ?: Result2.Error(Exception("LoginFailed from SDK"))
    }
}
