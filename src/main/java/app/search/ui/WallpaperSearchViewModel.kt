package app.search.ui

import app.model.ResponseModel
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * The wallpapers tab of the old search: the official wallpapers ("search/home").
 */
class WallpaperSearchViewModel : SearchListViewModel<LWPModel>("search/home", ResponseModel.LWP_MODEL_CONTAINER_TYPE)
