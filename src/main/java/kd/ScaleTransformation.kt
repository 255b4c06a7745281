package kd

import android.view.View

/** Shrinks the root view to two thirds of its size as the menu opens. */
class ScaleTransformation : Transformation {
    override fun transform(progress: Float, rootView: View) {
        val scale = 1f - progress / 3f
        rootView.scaleX = scale
        rootView.scaleY = scale
    }
}
