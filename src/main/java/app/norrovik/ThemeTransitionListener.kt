package app.norrovik

import android.transition.Transition
import com.`in`.w3d.theme.CreateThemeActivity

/**
 * Ends the editor's shared-element entry: once the transition has run, the editor's content
 * fades in.
 */
class ThemeTransitionListener(private val activity: CreateThemeActivity) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
        activity.animateInitialReveal()
    }

    override fun onTransitionCancel(transition: Transition) = onTransitionEnd(transition)

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
