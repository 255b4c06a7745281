/*
 * Renders a wallpaper details screen in Jetpack Compose: a top bar, a body chosen by the load
 * state held in the view model's UI state, and effects that send activity results and saved
 * navigation results back to the view model. The destination collects uiState with lifecycle
 * awareness and passes one snapshot to both header and body. On success the body shows a pager of
 * wallpaper cards and a download button whose label and action follow the download state. User
 * actions on cards, buttons and the top bar become view model calls. The only local UI state is
 * the pager state and a settled page index.
 */
package app.comments.presentation

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.badge.Badge
import app.badge.BadgeStyle
import app.ui3.UiHelpers.Companion.AppTextButton
import app.button.style.ButtonVariant
import app.result.FeedStateBase
import app.result.Success
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.image.toImageSource
import J4.BottomNavigation.LocalNavController
import app.locals.LocalToastController
import app.message.MessageContent
import app.message.action.MessageAction
import app.navigation2.observeSavedResult
import app.navigation.icon.NavigationIcon
import app.navigation2.DialogResults as DismissDialogResult
import app.navigation2.OptionsSheetResult as SelectDialogResult
import app.pager.WallpaperPager
import app.resources.RawString
import app.stats.StatValue
import theme.ThemeLocals.LocalColors
import theme.ThemeLocals.LocalSpacing as LocalDimens
import app.topbar.TopBar
import app.user.model.avatarUrl
import app.util.formatCount
import app.wallpaper.card.WallpaperDetailsCard
import app.wallpaper.card.labeledCard
import app.wallpaper.card.namedMusicCard
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel as PublishedWallpaper
import app.wallpaper.model.KeyedItem as WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.model.WallpaperType
import resources.DrawableResources
import resources.DrawableResources as IconResources
import resources.StringResources

// Height of the header top bar.
val ITEM_SIZE: Dp = 132.dp

/**
 * Wires the screen together: one collected state snapshot feeds header and body, while the effect
 * composables run beside the layout and draw nothing of their own.
 */
@Composable
fun WallpaperDestination(
    backStackEntry: NavBackStackEntry,
    modifier: Modifier = Modifier,
    viewModel: WallpaperDetailsViewModel
) {
    val navController = LocalNavController.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so the screen keeps showing the last value while stopped.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Draws nothing; it registers the activity-result launcher and starts collectOnResume with the
    // lifecycle, navigation, toast, context and launcher that call needs.
    WallpaperDetailsEffects(viewModel = viewModel)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalColors.current.background)
    ) {
        // Header and body both read state.value here, so each new uiState value recomposes both.
        WallpaperSectionHeader(state = state.value, viewModel = viewModel)
        RemoteStateContent(state = state.value, viewModel = viewModel)
    }

    // Sits outside the Column because it emits no layout; it only listens for results of two
    // serializable types saved on this back stack entry.
    WallpaperSerializedContent(
        backStackEntry = backStackEntry,
        navController = navController,
        viewModel = viewModel
    )
}

/**
 * The top bar has the fixed ITEM_SIZE height, and its text and badge come straight from state;
 * both callbacks are remembered with the view model as key, so a new state hands TopBar the same
 * lambda instances.
 */
@Composable
fun WallpaperSectionHeader(
    state: WallpaperDetailsState,
    viewModel: WallpaperDetailsViewModel
) {
    TopBar(
        title = RawString(state.title),
        modifier = Modifier.height(ITEM_SIZE),
        navigationIcon = NavigationIcon(IconResources.back, remember(viewModel) { { viewModel.onBackClick() } }),
        badgeLabel = Badge(state.badgeLabel, BadgeStyle.SOLID, null),
        onClick = remember(viewModel) { { viewModel.title() } }
    )
}

/**
 * Loading shows nothing below the header, success shows the pager and download button, error shows
 * a message with a retry action, and empty shows a message with no action.
 */
@Composable
fun RemoteStateContent(state: WallpaperDetailsState, viewModel: WallpaperDetailsViewModel) {
    when (val wallpapers = state.content) {
        RemoteStateLoading -> Unit
        is Success -> {
            val itemSpacing = LocalDimens.current.itemSpacing
            val contentPadding = LocalDimens.current.screenPadding
            // Places the pager and the download button on top of each other.
            Layout(
                content = {
                    WallpaperGrid(wallpapers = wallpapers, state = state, viewModel = viewModel)
                    EmptyOrErrorContent(hasFilter = state.shouldBuy, state = state, viewModel = viewModel)
                },
                modifier = Modifier.fillMaxSize(),
                measurePolicy = remember(itemSpacing, contentPadding) {
                    // Keyed on both spacing values, so one policy instance survives recompositions
                    // and a new one is built only when the theme spacing changes.
                    TwoColumnMeasurePolicy(itemSpacing, contentPadding)
                }
            )
        }
        // Retry is the only action offered from the error state.
        RemoteStateError -> {
            MessageContent(
                DrawableResources.error,
                StringResources.errorMessage,
                Modifier.fillMaxSize().padding(LocalDimens.current.screenPadding),
                MessageAction(StringResources.retry, remember(viewModel) { { viewModel.retry() } })
            )
        }
        RemoteStateEmpty -> {
            MessageContent(
                DrawableResources.empty,
                StringResources.emptyMessage,
                Modifier.fillMaxSize().padding(LocalDimens.current.screenPadding)
            )
        }
    }
}

/**
 * Only reached from the Success branch of RemoteStateContent, which is why the cast below is made.
 */
@Composable
fun WallpaperGrid(
    wallpapers: FeedStateBase,
    state: WallpaperDetailsState,
    viewModel: WallpaperDetailsViewModel
) {
    // Page count and page list both come from this list, so the pager has exactly one page per
    // item.
    val items = (wallpapers as Success).data as List<WallpaperModel>
    // rememberPagerState reads initialPage only when the state is first created, so later changes
    // to initialSelectedIndex do not move the pager by themselves.
    val pagerState = rememberPagerState(initialPage = state.initialSelectedIndex) { items.size }
    // The index is reset to initialSelectedIndex whenever that value changes, because it is the
    // remember key; otherwise it persists across recompositions.
    val settledPage = remember(state.initialSelectedIndex) { mutableIntStateOf(state.initialSelectedIndex) }

    // Keyed on pagerState, so the collector starts once for this pager and is cancelled when the
    // grid leaves composition; it is given settledPage so it can write the index that receives the
    // tags.
    LaunchedEffect(pagerState) {
        collectStateCoroutine(pagerState, viewModel, settledPage)
    }

    // With five items and settledPage 2, page 2 gets state.tags and pages 0, 1, 3 and 4 get null,
    // so one card at a time shows the extra list; since the index is read inside each page lambda,
    // a change recomposes the pages.
    val pages = items.mapIndexed<WallpaperModel, @Composable () -> Unit> { index, wallpaper ->
        {
            WallpaperPreview(
                wallpaper = wallpaper,
                list = if (index == settledPage.intValue) state.tags else null,
                viewModel = viewModel
            )
        }
    }
    WallpaperPager(pages, null, pagerState)
}

/**
 * Picks a card by the item's subtype; list?.let gives each card a content slot only when list is
 * non-null, so a null list yields a null slot.
 */
@Composable
fun WallpaperPreview(
    wallpaper: WallpaperModel,
    list: List<Any>?,
    viewModel: WallpaperDetailsViewModel
) {
    when (wallpaper) {
        is PublishedWallpaper -> {
            val creator = wallpaper.user
            WallpaperDetailsCard(
                thumb = wallpaper.thumbContent.toImageSource(),
                creator = Pair(creator.avatarUrl(), creator.name),
                subtitle = null,
                likes = StatValue(formatCount(wallpaper.likes), wallpaper.likes, 3),
                downloads = StatValue(formatCount(wallpaper.downloads), wallpaper.downloads, 3),
                isLiked = wallpaper.isLiked,
                content = list?.let { items -> { WallpaperListContent(items) } },
                badgeLabel = wallpaper.depthType.name,
                onLikeClick = remember(viewModel, wallpaper) { { viewModel.like(wallpaper) } },
                onCommentClick = remember(viewModel, wallpaper) { { viewModel.comment(wallpaper) } },
                onShareClick = remember(viewModel, wallpaper) { { viewModel.share(wallpaper) } },
                onSaveClick = remember(viewModel, wallpaper) { { viewModel.save(wallpaper) } },
                onReportClick = remember(viewModel, wallpaper) { { viewModel.report(wallpaper) } },
                onMoreClick = remember(viewModel, wallpaper) { { viewModel.more(wallpaper) } }
            )
        }
        is WallpaperModelHome -> {
            // This variant shows the download count in the card's likes slot.
            namedMusicCard(
                thumb = wallpaper.thumbContent.toImageSource(),
                title = wallpaper.name,
                subtitle = null,
                likes = StatValue(formatCount(wallpaper.downloads), wallpaper.downloads, 3),
                isLocal = wallpaper.wallpaperType is WallpaperType,
                onClick = remember(viewModel, wallpaper) { { viewModel.open(wallpaper) } },
                onDismiss = remember(viewModel, wallpaper) { { viewModel.save(wallpaper) } },
                content = list?.let { items -> { WallpaperListContent(items) } }
            )
        }
        is WallpaperLocal -> {
            // Local wallpapers carry only an open action and a private flag, with no counts.
            labeledCard(
                thumb = wallpaper.thumbContent.toImageSource(),
                title = wallpaper.name,
                isPrivate = wallpaper.isPrivate,
                onClick = remember(viewModel, wallpaper) { { viewModel.open(wallpaper) } },
                content = list?.let { items -> { WallpaperListContent(items) } }
            )
        }
    }
}

/**
 * The launcher returns every activity result to viewModel.onActivityResult, and it is handed to
 * the collector, which is the only place in this file that receives it.
 */
@Composable
fun WallpaperDetailsEffects(viewModel: WallpaperDetailsViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    val toastController = LocalToastController.current
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        remember(viewModel) { { result: ActivityResult -> viewModel.onActivityResult(result) } }
    )

    // Keyed on Unit, so the effect starts once per composition; whenResumed pauses collection
    // below RESUMED and goes on at each resume.
    LaunchedEffect(Unit) {
        // The captured navController, toast controller and context are those of the first
        // composition, since the Unit key never restarts the effect.
        collectOnResume(lifecycleOwner.lifecycle, viewModel, navController, toastController, context, launcher)
    }
}

/**
 * Each effect decodes results saved on backStackEntry with its type's serializer and forwards
 * them, one to dismiss and one to select; both restart when the entry or the nav controller
 * changes, and navController is used only as a key.
 */
@Composable
fun WallpaperSerializedContent(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    viewModel: WallpaperDetailsViewModel
) {
    LaunchedEffect(backStackEntry, navController) { observeSavedResult(DismissDialogResult.serializer(),
        backStackEntry,
        { result: DismissDialogResult -> viewModel.dismiss(result) }
    ) }

    LaunchedEffect(backStackEntry, navController) { observeSavedResult(SelectDialogResult.serializer(),
        backStackEntry,
        { result: SelectDialogResult -> viewModel.select(result) }
    ) }
}

/**
 * Shows one button whose label, style and action follow state.downloadState; hasFilter changes
 * only the label in the not-downloaded case.
 */
@Composable
fun EmptyOrErrorContent(
    hasFilter: Boolean,
    state: WallpaperDetailsState,
    viewModel: WallpaperDetailsViewModel
) {
    val context = LocalContext.current

    // fillMaxSize(0.5f) takes half the incoming maximum width and height, e.g. 180 by 320 dp from
    // 360 by 640 dp constraints.
    val modifier = Modifier.fillMaxSize(0.5f)

    when (state.downloadState) {
        is DownloadedState -> {
            // Downloaded uses the outlined style and calls download with the current context; the
            // lambda is rebuilt when the context or view model changes.
            AppTextButton(
                text = StringResources.downloadedLabel.format(emptyArray()),
                modifier = modifier,
                style = ButtonVariant.OUTLINED,
                onClick = remember(context, viewModel) { { downloadAction(context, viewModel) } }
            )
        }
        is DownloadingState -> {
            // The click is a no-op lambda remembered without keys, so it is the same instance on
            // every recomposition while the loading state shows.
            AppTextButton(
                text = StringResources.downloadLabel.format(emptyArray()),
                modifier = modifier,
                loading = true,
                onClick = remember { {} }
            )
        }
        is NotDownloadedState -> {
            AppTextButton(
                text = if (hasFilter) StringResources.filteredDownloadLabel.format(emptyArray()) else StringResources.downloadLabel.format(emptyArray()),
                modifier = modifier,
                onClick = remember(viewModel) { { viewModel.startDownload() } }
            )
        }
    }
}

/**
 * Keeps the context-taking download call out of the composable body, so the remembered click
 * lambda only captures context and viewModel.
 */
private fun downloadAction(context: Context, viewModel: WallpaperDetailsViewModel) {
    viewModel.download(context)
}
