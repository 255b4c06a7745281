/*
 * Lays out a status column centred in the full screen: a Lottie animation hosted through
 * AndroidView, the formatted message and, only when an action is passed, a text button. That
 * button shows the action's label and runs its callback.
 */
package app.ui.message

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resources.LottieResource
import app.resources.Resource
import app.ui.button.ButtonAction
import com.airbnb.lottie.LottieAnimationView
import theme.AppTheme

/**
 * Full-screen status messages (written from its caller, the profile's WallpaperScreens): the
 * failed or empty state's animation, its text and, where there is one, its button.
 */
object ImageSourceType {
    @Composable
    fun StatusMessage(animation: LottieResource, text: Resource, action: ButtonAction? = null) {
        // With CenterVertically, spacedBy puts the small spacing between the children and centres
        // them as one block, rather than pinning them to the top.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The factory runs only when the view is created, so the animation resource is read
            // and started at that point. No update block is given, so a different animation passed
            // on a later recomposition does not reach the existing view.
            AndroidView(
                factory = { context ->
                    LottieAnimationView(context).apply {
                        // MATCH_PARENT makes the Lottie view fill the 160dp square that the
                        // modifier gives the AndroidView.
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        setAnimation(animation.id)
                        playAnimation()
                    }
                },
                modifier = Modifier.size(160.dp),
            )
            Text(text = text.format(emptyArray()), color = AppTheme.colors.text)
            // The action defaults to null, which leaves only the animation and the text.
            if (action != null) {
                TextButton(onClick = action.onClick) {
                    Text(text = action.text.format(emptyArray()))
                }
            }
        }
    }
}
