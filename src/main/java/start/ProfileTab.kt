package start

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.login2.UserRepository
import app.login2.WallpaperCallback
import app.login2.profileSync
import app.navigation2.LoginSheet
import app.profile.ProfileViewModel
import app.profile.WallpaperScreens
import app.user.model.UserModel
import com.`in`.w3d.R
import J4.BottomNavigation.LocalNavController
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import theme.AppTheme

/**
 * The profile tab's body (StartComposables.introFinishScreen): the signed-in user's own profile,
 * the profile screen over the stored user, loaded again from the server (profileSync) before it
 * shows, so its counts are current. Signed out, it asks to sign in and opens the login
 * sheet, as the feed does for what needs a user.
 */
@Composable
fun ProfileTab() {
    val users = koinInject<UserRepository>()
    var loaded by remember { mutableStateOf(false) }
    var user by remember { mutableStateOf<UserModel?>(null) }
    LaunchedEffect(users) {
        users.profileSync()
        users.cachedUsers.collect {
            user = it
            loaded = true
        }
    }
    if (!loaded) return
    val signedIn = user
    if (signedIn != null) {
        // The profile's view model finds its user among the users the app has loaded; the own
        // user is put there first.
        val loadedUsers = koinInject<WallpaperCallback>()
        remember(signedIn) { loadedUsers.updateUsers(listOf(signedIn)) }
        val viewModel = koinViewModel<ProfileViewModel>(key = signedIn.userId) { parametersOf(signedIn.userId) }
        // The tab's view model is kept between visits: the fresh profile replaces the one it read.
        LaunchedEffect(viewModel, signedIn) { viewModel.setState { it.copy(user = signedIn) } }
        WallpaperScreens.ProfileScreen(viewModel)
    } else {
        val navController = LocalNavController.current
        Column(
            modifier = Modifier.fillMaxSize().background(AppTheme.colors.background),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.profile_sign_in_message), color = AppTheme.colors.text)
            Button(onClick = { navController.navigate(LoginSheet.INSTANCE) }) {
                Text(text = stringResource(R.string.profile_sign_in))
            }
        }
    }
}
