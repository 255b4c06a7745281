package app.repo.wallpaper

import com.google.gson.reflect.TypeToken
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import java.lang.reflect.Type

/**
 * The Gson type of a saved wallpaper list (the official list the old repository keeps as JSON).
 */
object WallpaperListType {
    @JvmField
    val listType: Type = object : TypeToken<List<ModelContainer<LWPModel>>>() {}.type
}
