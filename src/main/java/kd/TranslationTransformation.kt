package kd

import android.view.View

/** Moves the root view down by up to [distance] pixels as the menu opens. */
class TranslationTransformation(private val distance: Float) : Transformation {
    override fun transform(progress: Float, rootView: View) {
        rootView.translationY = distance * progress
    }
}
