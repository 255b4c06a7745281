package kd

import android.view.View

/** Changes the root view of a SlidingRootNavLayout as its menu opens (progress 0 to 1). */
interface Transformation {
    fun transform(progress: Float, rootView: View)
}
