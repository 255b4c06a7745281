package kd

import android.view.View

/** Applies each of its transformations in turn. */
class CompositeTransformation(private val transformations: List<Transformation>) : Transformation {
    override fun transform(progress: Float, rootView: View) {
        for (transformation in transformations) transformation.transform(progress, rootView)
    }
}
