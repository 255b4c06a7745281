package errors

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text as TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.button.style.ButtonSize
import app.button.style.ButtonVariant as ButtonStyle
import app.button.style.NeutralColor
import app.login.LoginViewModel
import app.login2.Failed
import app.login2.LoggedIn
import app.login2.LoginLoading
import app.login2.SignInIdle
import app.resources.ButtonShape
import app.ui3.UiHelpers
import com.`in`.w3d.R
import J4.BottomNavigation
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import signin.AuthProvider
import theme.AppTheme

/**
 * The login sheet of the LoginSheet route, the prompt the screens open when an action needs a
 * signed-in user (written from its caller, app/navigation/ScreenFactory's SCREEN_13): a button per
 * sign-in provider of the login view model. A tapped provider signs in interactively; where it
 * sends the user to add an account first, the sheet's launcher brings the result back to its silent
 * sign-in. While the credential registers the buttons show progress, a failed attempt shows why,
 * and once the user is signed in the sheet closes.
 */
@Composable
fun ImageErrorView(modifier: Modifier?) {
    val viewModel = koinViewModel<LoginViewModel>()
    val navController = BottomNavigation.LocalNavController.current
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    val users = viewModel.userRepository
    val attempt by users.searchState.collectAsState(SignInIdle)
    val user by users.userState.collectAsState(null)
    val pending = remember { mutableStateOf<AuthProvider?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val provider = pending.value
        if (provider != null) scope.launch { provider.signInSilently(activity, result) }
    }
    LaunchedEffect(viewModel) { viewModel.authProviders.forEach { it.setLauncher(launcher) } }
    if (user is LoggedIn) {
        LaunchedEffect(Unit) { navController.popBackStack() }
    }
    Column(
        (modifier ?: Modifier).fillMaxWidth().padding(AppTheme.spacing.large),
        Arrangement.spacedBy(AppTheme.spacing.medium),
        Alignment.CenterHorizontally
    ) {
        TextView(stringResource(R.string.login_sheet_title), color = AppTheme.colors.content, style = AppTheme.typography.heading)
        TextView(stringResource(R.string.login_sheet_text), color = AppTheme.colors.inactive, style = AppTheme.typography.body)
        val loading = attempt == LoginLoading
        viewModel.authProviders.forEach { provider ->
            UiHelpers.AppTextButton(
                stringResource(R.string.login_sheet_provider, provider.providerName),
                Modifier.fillMaxWidth(), ButtonShape(provider.iconRes, true), NeutralColor.INSTANCE,
                ButtonSize.MEDIUM, ButtonStyle.OUTLINED, loading, loading
            ) {
                pending.value = provider
                scope.launch { provider.signInInteractive(activity) }
            }
        }
        val failure = attempt
        if (failure is Failed) {
            TextView(
                stringResource(R.string.login_sheet_failed, failure.ex.message.orEmpty()),
                color = AppTheme.colors.accent, style = AppTheme.typography.bodySmall
            )
        }
    }
}
