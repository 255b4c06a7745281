package theme

import androidx.compose.ui.graphics.Color

class ThemeColors(
    val primary: Color = Color(0xFF6750A4),
    val background: Color = Color(0xFF111318),
    val surface: Color = Color(0xFF1D2024),
    val surfaceVariant: Color = Color(0xFF2B2E33),
    val onSurface: Color = Color(0xFFE2E2E9),
    val onSurfaceVariant: Color = Color(0xFFC4C6D0),
    val text: Color = Color(0xFFFFFFFF),
)
