/*
 * Draws one user as a row: round avatar, name, formatted follower and post counts, and a follow
 * button. The composable body runs directly on the caller's composer with a changed value of 0.
 */
package people

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.content.ImageSource
import app.image2.ContentMode
import app.image2.RenderImageRequest
import params.ImageLoadParams

/**
 * A user row (written from its caller, ListItemRenderer kinds 2, 5 and 7, which call it with the
 * composer and changed flags): the row opens the user, the button follows or unfollows.
 */
object UserItems {
    /**
     * A null modifier falls back to a plain Modifier.
     */
    fun UserItem(
        profileUri: ImageSource,
        name: String,
        followers: ImageLoadParams,
        posts: ImageLoadParams,
        isFollowed: Boolean,
        modifier: Modifier?,
        onFollow: () -> Unit,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // clickable comes before padding, so the 8dp padding is part of the tap area that runs
        // onClick.
        val content: @Composable () -> Unit = {
            Row((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The 40dp avatar is clipped to a circle and fills it.
                RenderImageRequest(request = profileUri, modifier = Modifier.size(40.dp).clip(CircleShape), contentMode = ContentMode.FILL)
                Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    Text(text = name)
                    // Shows the text of each ImageLoadParams, not its count. For example, texts
                    // 1.2K and 34 give "1.2K followers · 34 posts".
                    Text(text = "${followers.text} followers \u00B7 ${posts.text} posts")
                }
                // The button takes its own taps, so they run onFollow and not the row's onClick.
                // Its label is Following when isFollowed, otherwise Follow.
                TextButton(onClick = onFollow) {
                    Text(text = if (isFollowed) "Following" else "Follow")
                }
            }
        }
        // Casts the body to a function of composer and changed flags and calls it with the
        // caller's composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
