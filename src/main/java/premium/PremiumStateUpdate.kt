/*
 * Function object whose kind picks one state update, with its data taken from the constructor
 * list. Kind 0 wraps bundles in Success for a BuyPremiumState, and kind 1 swaps preview layers
 * into a WallpaperDetailsState. Kind 2 hands the list to a WallpaperSurfaceView and returns Unit.
 * Kind 3 rebuilds a ProfileState around the list's first element, and other kinds build a
 * SettingsState.
 */
package premium

import app.settings.SettingsSection
import app.settings.SettingsState
import app.user.model.UserModel
import app.profile.ProfileState
import app.wallpaper.model.LayerInfo as HorizontalStripItem
import app.wallpaper4.WallpaperSurfaceView
import app.comments.presentation.WallpaperDetailsState
import app.wallpaper.model.LayerInfo as WallpaperElementLayerState

// Several merged update lambdas; kind selects which one runs.
class PremiumStateUpdate(private val kind: Int, private val list: List<Any?>) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> { // first option becomes the selected one
                val content = list as List<Bundle>
                // An empty list throws here, because first() has no element to return.
                val new = Success(content, content.first().id)
                (arg as BuyPremiumState).copy(content = new)
            }
            1 -> {
                val previewLayers = list as List<WallpaperElementLayerState>
                (arg as WallpaperDetailsState).copy(previewLayers = previewLayers)
            }
            2 -> {
                val gamesList = list as List<HorizontalStripItem>
                val wallpaperCangeSorted = arg as WallpaperSurfaceView
                wallpaperCangeSorted.setWallpaper(gamesList)
                Unit
            }
            3 -> {
                val profileState = arg as ProfileState
                ProfileState(list.first() as UserModel, profileState.content)
            }
            else -> SettingsState(list as List<SettingsSection>)
        }
    }
}
