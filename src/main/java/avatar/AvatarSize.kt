package avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The avatars' sizes (written from its callers, app/feed/FeedRowsContent): the avatar's box and
 * the padding of the picture inside it.
 */
enum class AvatarSize(val size: Dp, val padding: Dp) {
    LARGE(48.dp, 2.dp),
    // comments: the comment rows' placeholder avatar, at the 32 dp messages.MessageItems (written) draws a writer's; a guess
    MEDIUM(32.dp, 2.dp),
}
