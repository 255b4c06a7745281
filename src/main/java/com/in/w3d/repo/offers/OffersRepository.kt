package com.`in`.w3d.repo.offers

import app.ads.util.objectify
import app.util.RemoteConfig
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The promoted wallpaper that the old wallpaper lists show to signed-out users, and per list
 * whether it shows and at which index, all from the remote configuration ("offer_wallpaper" holds
 * the wallpaper's JSON). Written from its caller, the old WallpaperRepository: the feed reads
 * likedState/likeCountState, the premium list effectState/commentCountState and the trending list
 * liveState/downloadCountState.
 */
class OffersRepository {
    private val config = RemoteConfig.mRemoteConfig

    val likedState = MutableStateFlow(config.getValueAsBoolean("offer_in_feed"))
    val likeCountState = MutableStateFlow(config.getValueAsLong("offer_feed_index").toInt())
    val effectState = MutableStateFlow(config.getValueAsBoolean("offer_in_premium"))
    val commentCountState = MutableStateFlow(config.getValueAsLong("offer_premium_index").toInt())
    val liveState = MutableStateFlow(config.getValueAsBoolean("offer_in_trending"))
    val downloadCountState = MutableStateFlow(config.getValueAsLong("offer_trending_index").toInt())

    /**
     * The promoted wallpaper as a wallpaper row (type 3), or null when none is configured.
     */
    fun getModelContainer(): ModelContainer<LWPModel>? =
        config.getValueAsString("offer_wallpaper").objectify<LWPModel>(LWPModel::class.java)
            ?.let { ModelContainer(it, 3) }
}
