/*
 * Reads the route's openCreations flag, keeps it as a saveable tab choice, and maps that choice to
 * a repository source whose observed FeedPage fills a two-column grid. Switching tabs changes the
 * source key, which swaps the observed flow and restarts collection from null. Each cell opens
 * Detail with that same source key and the wallpaper's key. The coil loader, wrapped in
 * ImageLoader, is provided through cache for the images inside.
 */
package start

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import J4.BottomNavigation
import app.feed.FeedPage
import app.image2.ContentMode
import app.image2.RenderImageRequest
import app.image2.cache
import app.layout2.ImageLoader
import app.navigation2.Detail
import app.resources.resolve
import app.wallpaper2.FirstSource
import app.wallpaper2.SecondSource
import app.wallpaper2.WallpaperRepository
import com.`in`.w3d.R
import images.ImageRequests
import org.koin.compose.koinInject
import resources.StringResources

/**
 * The local tab (LocalDestination): the wallpapers saved on the device, downloaded ones
 * (WallpaperRepository's FirstSource) or the user's own creations (SecondSource), as the route's
 * openCreations picks first. A tapped wallpaper opens its details over that saved list.
 */
object LocalTab {
    /**
     * A missing arguments bundle and a missing flag both give false, so the downloads tab opens by
     * default.
     */
    val screen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        LocalWallpapers(entry.arguments?.getBoolean("openCreations") ?: false)
    }
}

@Composable
fun LocalWallpapers(openCreations: Boolean) {
    val repository = koinInject<WallpaperRepository>()
    // rememberSaveable keeps the chosen tab across recreation, so the route flag only sets the
    // first value and later tab taps win over it.
    var creations by rememberSaveable { mutableStateOf(openCreations) }
    val key = if (creations) SecondSource else FirstSource
    // Keying remember on the source means each tab change calls observe once and collects a new
    // flow. Until that flow emits, page is null, which the empty check below uses to tell loading
    // from empty.
    val page: FeedPage? by remember(key) { repository.observe(key) }.collectAsState(null)
    val navController = BottomNavigation.LocalNavController.current
    // The image widgets read their loader from app.image2.cache, over Koin's coil loader
    // (ServiceFactory 10), as the feed tab provides it.
    val context = LocalContext.current
    val coilLoader = koinInject<coil.ImageLoader>()
    // The wrapper is rebuilt only when the coil loader or context changes, so the provider keeps
    // handing out the same instance across recompositions.
    val imageLoader = remember(coilLoader, context) { ImageLoader(coilLoader, context) }
    CompositionLocalProvider(cache provides imageLoader) {
        Column(Modifier.fillMaxSize()) {
            TabRow(selectedTabIndex = if (creations) 1 else 0) {
                Tab(selected = !creations, onClick = { creations = false }, text = { Text(stringResource(R.string.local_downloads)) })
                Tab(selected = creations, onClick = { creations = true }, text = { Text(stringResource(R.string.local_creations)) })
            }
            val wallpapers = page?.items.orEmpty()
            // The no-wallpapers text appears only once a page has arrived with no items; while
            // page is null, the grid is simply left empty.
            if (page != null && wallpapers.isEmpty()) {
                Text(StringResources.noWallpapers.resolve(), Modifier.padding(16.dp))
            }
            LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize()) {
                // Items are keyed by wallpaper.key so their state follows each wallpaper when the
                // list changes; the lazy grid requires these keys to be unique within a page.
                items(wallpapers, key = { it.key }) { wallpaper ->
                    Column(
                        Modifier
                            .padding(4.dp)
                            .clickable { navController.navigate(Detail(key, wallpaper.key)) }
                    ) {
                        // The image fills the cell's width, and aspectRatio(0.6f) sets its height
                        // to width / 0.6, so a cell 150 dp wide gets an image 250 dp tall.
                        RenderImageRequest(
                            ImageRequests.fromContent(wallpaper.thumbContent),
                            Modifier.fillMaxWidth().aspectRatio(0.6f),
                            ContentMode.FILL
                        )
                        Text(wallpaper.name, Modifier.padding(4.dp))
                    }
                }
            }
        }
    }
}
