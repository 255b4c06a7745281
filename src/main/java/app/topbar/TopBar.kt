package app.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import androidx.compose.ui.unit.dp
import app.badge.Badge
import app.navigation.icon.NavigationIcon
import app.resources.Text as TextResource

/**
 * A screen's top bar (written from its caller, WallpaperSectionHeader): the navigation icon, the
 * title, which can be tapped, and a badge after it.
 */
@Composable
fun TopBar(
    title: TextResource,
    modifier: Modifier = Modifier,
    navigationIcon: NavigationIcon,
    badgeLabel: Badge,
    onClick: () -> Unit
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = navigationIcon.onClick) {
            AsyncImage(model = navigationIcon.icon.id, contentDescription = null)
        }
        Text(text = title.format(emptyArray()), modifier = Modifier.clickable(onClick = onClick))
        Text(text = badgeLabel.text, modifier = Modifier.padding(start = 8.dp))
    }
}
