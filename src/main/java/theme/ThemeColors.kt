package theme

import androidx.compose.ui.graphics.Color

class ThemeColors(
    val primary: Color = Color(0xFF6750A4),
)
