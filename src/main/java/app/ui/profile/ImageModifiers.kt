/*
 * Builds a profile header as a centred column: a round picture loaded from a URL, the name, a row
 * of three counts and, when showFollow is set, a follow button whose style reflects the current
 * follow state. Each count goes through the private Stat helper, which stacks the count's text
 * over a label. Only followers and followings are clickable, and each runs the callback of its own
 * StatItem. The follow button calls onFollowClick in both states, so the caller decides whether a
 * tap follows or unfollows.
 */
package app.ui.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.image2.ContentMode
import app.image2.RenderImageRequest
import app.image2.UrlSource
import com.`in`.w3d.R
import images.ImageSize
import params.ImageLoadParams
import stats.StatItem
import theme.AppTheme

/**
 * A user's profile header (written from its caller, the profile's WallpaperScreens.showDetails):
 * the picture and name, the posts, followers and followings counts (the last two open their
 * lists) and the follow button, which one's own profile has not.
 */
object ImageModifiers {
    @Composable
    fun ProfileHeader(
        name: String,
        profilePic: String,
        posts: ImageLoadParams,
        followers: StatItem,
        followings: StatItem,
        isFollowed: Boolean,
        modifier: Modifier,
        showFollow: Boolean,
        onFollowClick: () -> Unit,
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Size is applied before clip, so the circle is cut from the fixed LARGER square and
            // the picture is cropped to it whatever its own shape.
            RenderImageRequest(
                request = UrlSource(profilePic),
                modifier = Modifier.size(ImageSize.LARGER.dp).clip(CircleShape),
                contentMode = ContentMode.FILL,
            )
            Text(text = name, color = AppTheme.colors.text, style = AppTheme.typography.heading)
            // SpaceEvenly leaves equal gaps before, between and after the three counts, whatever
            // their widths.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Posts gets a bare Modifier, so that count is display only and has no tap action.
                Stat(posts, stringResource(R.string.profile_posts), Modifier)
                Stat(followers.statsCount, stringResource(R.string.followers), Modifier.clickable(onClick = followers.onClick))
                Stat(followings.statsCount, stringResource(R.string.followings), Modifier.clickable(onClick = followings.onClick))
            }
            // There are three cases. If showFollow is false, no button is drawn. If it is true and
            // the user is already followed, an outlined Following button appears. If it is true
            // and not followed, a filled Follow button appears.
            if (showFollow && isFollowed) {
                OutlinedButton(onClick = onFollowClick, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.profile_following))
                }
            } else if (showFollow) {
                Button(onClick = onFollowClick, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.profile_follow))
                }
            }
        }
    }

    /** One count of the header, with its label under it. */
    @Composable
    private fun Stat(count: ImageLoadParams, label: String, modifier: Modifier) {
        // The caller's modifier carries the click for followers and followings, so the whole count
        // and label column is the tap target, not just the number.
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // Only the text field of ImageLoadParams is read here, so it must already hold the
            // display string.
            Text(text = count.text, color = AppTheme.colors.text, style = AppTheme.typography.title)
            Text(text = label, color = AppTheme.colors.onSurfaceVariant, style = AppTheme.typography.caption)
        }
    }
}
