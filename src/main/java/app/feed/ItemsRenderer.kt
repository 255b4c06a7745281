/*
 * Renders the top user at one index of the FeedContent in feedState as an avatar over a name, in a
 * column that is itemSize wide.
 */
package app.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import app.image2.ContentMode
import app.image2.RenderImageRequest
import app.image2.UrlSource
import app.result.Success

/**
 * One top user of the feed's users row: avatar and name; a tap opens the user's profile.
 */
class ItemsRenderer(
    private val feedState: Success,
    private val viewModel: WallpaperViewModel,
    private val expanded: Boolean,
) {
    @Composable
    fun Content(index: Int) {
        // The index must lie within feedUsers, or the list access throws.
        val feedUser = (feedState.data as FeedContent).feedUsers[index]
        // A tap sends UserClick with this row's user to the view model.
        Column(
            modifier = Modifier
                .width(itemSize)
                .clickable { viewModel.onEvent(UserClick(feedUser.user)) },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar fills an itemSize square and is clipped to a circle.
            RenderImageRequest(
                request = UrlSource(feedUser.user.profilePicUrl),
                modifier = Modifier.size(itemSize).clip(CircleShape),
                contentMode = ContentMode.FILL,
            )
            // Long names are cut to one line ending in an ellipsis, to fit the column width.
            Text(text = feedUser.user.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
