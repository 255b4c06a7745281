package com.`in`.w3d.ui.fragment

import android.graphics.Color
import android.os.Bundle
import app.model.folder.createLocalLayerInfo
import app.storage.WallpaperCache
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import org.koin.android.ext.android.get

/**
 * The page of one wallpaper (list types 3 and 4) in the old preview pager: its layers are the
 * wallpaper's files once it is downloaded, and it reports them to the pager's activity. Written
 * from its caller, com.in.w3d.ui.activity.PreviewActivity, which sets wallpaperModel when the
 * wallpaper changes.
 */
class PreviewFragment : BasePreviewFragment() {

    var wallpaperModel: LWPModel? = null

    private var downloaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wallpaperModel = arguments?.getParcelable<ModelContainer<LWPModel>>("lwp_model")?.data
        downloaded = wallpaperModel?.let { get<WallpaperCache>().isCached(it) } == true
    }

    override fun getLayerInfo(): ArrayList<LayerInfo>? =
        if (downloaded) wallpaperModel?.createLocalLayerInfo() else null

    override fun onLocalDeleted() {
        downloaded = false
        applyThemeActions()
    }

    /**
     * Tells the pager's activity this page's wallpaper and what it has to preview.
     */
    fun applyThemeActions() {
        val model = wallpaperModel ?: return
        downloaded = get<WallpaperCache>().isCached(model)
        (activity as? OnPreviewListener)?.q(arguments?.getInt("index") ?: 0, model, Color.BLACK, getLayerInfo())
    }
}
