package shapes

import androidx.compose.foundation.shape.CornerSize
import app.shape.SmoothCornerShape

/**
 * A SmoothCornerShape with the same corner, as a percentage of the shorter side, on all four
 * corners (written from its caller, PickerScreen).
 */
fun smoothCornerShape(percent: Int, smoothing: Float): SmoothCornerShape =
    SmoothCornerShape(CornerSize(percent), CornerSize(percent), CornerSize(percent), CornerSize(percent), smoothing)
