package com.`in`.w3d.ui.customviews.slidingrootnav

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import kd.Transformation
import ld.NavListener

/**
 * A layout whose root view (the screen's content) slides aside to show the menu behind it.
 * Progress 0 shows the content, 1 the open menu; the root view moves by the drag distance and
 * takes the root transformation. Written from its caller (com/3 MainActivity).
 */
class SlidingRootNavLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var toggle: ActionBarDrawerToggle? = null
    val openListeners = ArrayList<NavListener>()
    val closeListeners = ArrayList<NavListener>()
    var isContentClickable = true
        private set
    private var contentRoot: View? = null
    private var transformation: Transformation? = null
    private var maxDragDistance = 0
    private var gravity = Gravity.LEFT
    private var menuEnabled = true
    private var menuLocked = false
    private var progress = 0f
    private var animator: ValueAnimator? = null

    val isMenuOpened: Boolean get() = progress > 0f

    fun setMenuEnabled(enabled: Boolean) {
        menuEnabled = enabled
    }

    fun setMenuLocked(locked: Boolean) {
        menuLocked = locked
    }

    fun setRootTransformation(transformation: Transformation) {
        this.transformation = transformation
    }

    fun setMaxDragDistance(distance: Int) {
        maxDragDistance = distance
    }

    fun setGravity(gravity: Gravity) {
        this.gravity = gravity
    }

    fun setRootView(view: View) {
        contentRoot = view
    }

    fun setContentClickableWhenMenuOpened(clickable: Boolean) {
        isContentClickable = clickable
    }

    /** Moves the menu to progress, animated or at once; a disabled or locked menu does not open. */
    fun setMenuProgress(progress: Float, animated: Boolean) {
        if (progress > 0f && (!menuEnabled || menuLocked)) return
        animator?.cancel()
        if (!animated) {
            applyProgress(progress)
            return
        }
        animator = ValueAnimator.ofFloat(this.progress, progress).apply {
            addUpdateListener { applyProgress(it.animatedValue as Float) }
            start()
        }
    }

    private fun applyProgress(progress: Float) {
        val wasOpened = isMenuOpened
        this.progress = progress
        val root = contentRoot ?: return
        val direction = if (gravity == Gravity.LEFT) 1 else -1
        root.translationX = direction * maxDragDistance * progress
        transformation?.transform(progress, root)
        toggle?.onDrawerSlide(root, progress)
        if (wasOpened != isMenuOpened) {
            for (listener in if (isMenuOpened) openListeners else closeListeners) listener.onMenuStateChanged(isMenuOpened)
        }
    }

    /** While the menu is open, the content takes no touches unless it is clickable then. */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isMenuOpened && !isContentClickable && contentRoot?.let { ev.x >= it.x } == true || super.onInterceptTouchEvent(ev)
}
