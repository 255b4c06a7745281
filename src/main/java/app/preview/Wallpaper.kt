package app.preview

import com.`in`.w3d.R

/**
 * The counts of a wallpaper the preview page shows, and its download or upload progress, each with
 * the view it shows on.
 */
enum class Wallpaper(val viewId: Int) {
    LAYER_COUNT(R.id.previewLayerCount),
    LIKE_COUNT(R.id.previewLikeCount),
    COMMENT_COUNT(R.id.previewCommentCount),
    DOWNLOAD_COUNT(R.id.previewDownloadCount),
    PROGRESS(R.id.previewDownloadProgress)
}
