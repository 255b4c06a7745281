/*
 * Holds the details screen's state as an immutable value. The defaults describe the screen before
 * the first page arrives: loading content, index 0, no title, not downloaded and no buy prompt.
 * The view model changes it only through copy.
 */
package app.comments.presentation

import app.result.FeedStateBase
import app.result.RemoteStateLoading
import app.layout.DownloadState
import app.wallpaper.model.LayerInfo
import mvi.UiState

data class WallpaperDetailsState(
    val initialSelectedIndex: Int = 0,
    val content: FeedStateBase = RemoteStateLoading,
    val title: String = "",
    val badgeLabel: String = "",
    val downloadState: DownloadState = NotDownloadedState.INSTANCE,
    val previewLayers: List<LayerInfo>? = null,
    val shouldBuy: Boolean = false,
    val tags: List<String>? = null,
) : UiState
