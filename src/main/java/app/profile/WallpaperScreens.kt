/*
 * Renders a user's profile screen in Jetpack Compose. showScreen collects the view model's UI
 * state, starts navigation collection, draws the top bar, and passes the feed state and user to
 * showContent. showContent picks the layout for each state: shimmer placeholders while loading, a
 * profile header over a two-column staggered grid on success, or the header over a status message
 * on error or empty. ProfileViewModel is the shared hub. Taps become onEvent calls or follower and
 * following callbacks, and the grid's scroll state is handed to it for loading more items.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.card.CardShape
import J4.BottomNavigation.LocalNavController
import app.placeholder.CardSize
import app.motion.ColumnItem
import app.placeholder.GridItem
import resources.ColorResources
import resources.StringResources
import app.result.FeedStateBase
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import theme.AppTheme
import app.ui.button.ButtonAction
import params.ImageLoadParams
import app.ui.message.ImageSourceType
import app.ui.profile.ImageModifiers
import app.ui.shimmer.CardTheme
import stats.StatItem
import app.user.model.UserModel
import app.login2.UserRepository
import org.koin.compose.koinInject
import format.Counts as CountFormatter
import app.wallpaper.model.WallpaperModel

val cardSize = 42.dp
val cardShapes = listOf(CardShape.SQUARE, CardShape.RECTANGLE, CardShape.RECTANGLE, CardShape.SQUARE, CardShape.SQUARE)

@Composable
fun showContent(state: FeedStateBase, user: UserModel?, viewModel: ProfileViewModel) {
    // A null user leaves out the profile header in the success, error and empty states. The
    // Success cast is unchecked and assumes a list of WallpaperModel.User.
    when (state) {
        RemoteStateLoading -> showLoading()

        is Success -> showUserList(viewModel, state, user)

        is RemoteStateError -> {
            Column {
                user?.let { showDetails(it, viewModel) }
                Box(Modifier.fillMaxSize()) {
                    // Retry is routed to the view model as PlaybackStartEvent, and the view model
                    // decides what gets reloaded. The header above stays visible while the message
                    // fills the remaining space.
                    ImageSourceType.StatusMessage(
                        ColorResources.error,
                        StringResources.loadFailed,
                        action = ButtonAction(StringResources.retry) { viewModel.onEvent(PlaybackStartEvent) }
                    )
                }
            }
        }

        is RemoteStateEmpty -> {
            Column {
                user?.let { showDetails(it, viewModel) }
                Box(Modifier.fillMaxSize()) {
                    ImageSourceType.StatusMessage(ColorResources.empty, StringResources.noWallpapers)
                }
            }
        }
    }
}


@Composable
fun showScreen(viewModel: ProfileViewModel) {
    // collectAsState recomposes the screen on each new uiState. Content and user are read from the
    // same snapshot, so the header and the list never come from different states.
    val uiState by viewModel.uiState.collectAsState()
    // This runs inside composition so its effect can read the current lifecycle owner and nav
    // controller from composition locals.
    observeEvents(viewModel)
    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        showSnackbar(viewModel)
        showContent(uiState.content, uiState.user, viewModel)
    }
}

@Composable
fun showLoading() {
    val size = CardSize.SMALL
    // The header placeholder is a single zero-spacing item, and the grid placeholder below shows
    // 10 cells. Both use the SMALL card size, and the grid is padded like the real grid
    // (horizontal item spacing, vertical screen padding).
    CardTheme.PlaceholderList(ColumnItem(0.dp, Placeholder.profileHeader), 1, size = size)
    CardTheme.PlaceholderList(
        GridItem(
            CardTheme.spacing().itemSpacing,
            CardTheme.spacing().itemSpacing,
            Placeholder.gridCell
        ),
        10,
        Modifier.padding(
            horizontal = CardTheme.spacing().itemSpacing,
            vertical = CardTheme.spacing().screenPadding
        ),
        size
    )
}

@Composable
fun showUserList(viewModel: ProfileViewModel, success: Success, user: UserModel?) {
    val gridState = rememberLazyStaggeredGridState()
    // Keyed on Unit, the scroll-paging watcher starts once when the list enters composition and is
    // not restarted when a new Success arrives. If the state switches to loading or error, this
    // composable leaves composition, cancelling the watcher and discarding the scroll state.
    LaunchedEffect(Unit) {
        viewModel.loadMoreOnScroll(gridState)
    }

    Column(Modifier.fillMaxSize()) {
        user?.let { showDetails(it, viewModel) }
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.padding(
                horizontal = AppTheme.spacing.itemSpacing,
                vertical = AppTheme.spacing.screenPadding
            ),
            state = gridState,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing)
        ) {
            // GridContent yields an extension on the grid scope, and invoking it with this adds
            // its items to this grid.
            GridContent(success, viewModel).invoke(this)
        }
    }
}

@Composable
fun observeEvents(viewModel: ProfileViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    // Keyed on Unit, so navigation collection starts once and keeps the lifecycle owner and nav
    // controller captured at first composition.
    LaunchedEffect(Unit) {
        viewModel.collectNavigation(lifecycleOwner, navController)
    }
}

@Composable
fun showSnackbar(viewModel: ProfileViewModel) {
    // Back maps to ItemPressEvent, share to ShareClick and report to ReportClick, all through
    // onEvent.
    ProfileTopBar(
        onBack = { viewModel.onEvent(ItemPressEvent) },
        onShare = { viewModel.onEvent(ShareClick) },
        onReport = { viewModel.onEvent(ReportClick) }
    )
}

@Composable
fun showDetails(
    user: UserModel,
    viewModel: ProfileViewModel
) {
    val modifier = Modifier.padding(horizontal = AppTheme.spacing.screenPadding)
    val userCard = modifier
    val postCount = user.postCount
    val followersCount = user.followersCount
    val followingsCount = user.followingsCount
    val profilePic = user.profilePicUrl
    val isFollowed = user.isFollowed
    // One's own profile (the signed-in user's) offers no follow button; none shows until the
    // signed-in user is read.
    val signedIn by koinInject<UserRepository>().cachedUsers.collectAsState(user)

    // Each count is passed both as compact text and as the raw number. Only the follower and
    // following stats are clickable, each calling its own view model callback.
    ImageModifiers.ProfileHeader(
        user.name,
        profilePic,
        ImageLoadParams(CountFormatter.compact(postCount), postCount, 3),
        StatItem(ImageLoadParams(CountFormatter.compact(followersCount), followersCount, 3)) { viewModel.onFollowersClick() },
        StatItem(ImageLoadParams(CountFormatter.compact(followingsCount), followingsCount, 3)) { viewModel.onFollowingClick() },
        isFollowed,
        userCard,
        signedIn?.userId != user.userId
    ) {
        // A tap on the follow button sends ItemUpdateEvent. isFollowed above only sets how the
        // button is shown.
        viewModel.onEvent(ItemUpdateEvent)
    }
}

/** The Profile route's screen, as app/navigation/ScreenFactory calls it: showScreen. */
object WallpaperScreens {
    @Composable
    fun ProfileScreen(viewModel: ProfileViewModel) = showScreen(viewModel)
}
