package app.comments.presentation

import app.result.FeedStateBase
import app.result.RemoteStateLoading
import app.ui4.UiHelpersKt

/**
 * Starts with content loading, no title, nothing downloaded, and no preview layers until the
 * downloader emits.
 */
data class WallpaperDetailsState(
    val initialSelectedIndex: Int = 0,
    override val content: UiHelpersKt = RemoteStateLoading,
    val title: String = "",
    val badgeLabel: String = "",
    val downloadState: wd.a_2 = NotDownloadedState,
    val previewLayers: List<LayerInfo>? = null,
    val shouldBuy: Boolean = false,
) : FeedStateBase()
