package images

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of round pictures (written from its callers, the profile's CardContent and the follows
 * list's UserRowContent): a list row's avatar and the profile header's picture.
 */
enum class ImageSize(val dp: Dp) {
    MEDIUM(32.dp), // a header row's picture (ScreenContent case 0); the size is a guess, no caller gives it
    LARGE(48.dp),
    LARGER(96.dp),
}
