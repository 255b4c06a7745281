/*
 * Styles an AppCompat button from XML attributes and animates it on touch. At construction the
 * FontTextView styleable supplies an optional font asset path and up to four compound drawables.
 * On Lollipop and later these are read as drawables; on older releases they are resolved by
 * resource id through AppCompatResources. onTouchEvent plays the shrink animation when a press
 * starts and the grow animation when a still-pressed button is released, and it always hands the
 * event to the base class so pressed state and clicks keep working.
 */
package com.norvolix.essentials.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatButton
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.norvolix.essentials.R
import androidx.appcompat.content.res.AppCompatResources

/**
 * Changes [Button] to [AppCompatButton] to work with [VectorDrawable]s
 * and plays a scale animation on touch
 *
 * Through the [attrs] you'll be able to define the [Typeface] of the text
 * and where to put your [Drawable]: left, top, right or bottom of the view
 */
class FontButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Both animations load lazily on the first touch that needs them and are then reused, so their
     * hasStarted and hasEnded state carries over between gestures.
     */
    private val downAnimation: Animation by lazy { AnimationUtils.loadAnimation(this.context, R.anim.scale_down) }
    private val upAnimation: Animation by lazy { AnimationUtils.loadAnimation(this.context, R.anim.scale_up) }

    init {
        attrs?.let {
            // Reads the styleable shared with FontTextView, and the array stays valid only until
            // the recycle call at the end of this block.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)

            // The attribute holds an asset path, and Typeface.createFromAsset throws if no asset
            // exists there, which makes inflation fail.
            typedArray.getString(R.styleable.FontTextView_csFont)?.let { font ->
                val typeface = Typeface.createFromAsset(this.context.assets, font)
                setTypeface(typeface)
            }

            val drawableLeft: Drawable?
            val drawableRight: Drawable?
            val drawableBottom: Drawable?
            val drawableTop: Drawable?

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Starting from Lollipop you can use VectorDrawables

                drawableLeft = typedArray.getDrawable(R.styleable.FontTextView_drawableLeftCompat)
                drawableRight = typedArray.getDrawable(R.styleable.FontTextView_drawableRightCompat)
                drawableBottom = typedArray.getDrawable(R.styleable.FontTextView_drawableBottomCompat)
                drawableTop = typedArray.getDrawable(R.styleable.FontTextView_drawableTopCompat)
            } else {
                // For SDK< Lollipop we use AppCompat vector loading
                val drawableLeftRes = typedArray.getResourceId(R.styleable.FontTextView_drawableLeftCompat, -1)
                val drawableRightRes = typedArray.getResourceId(R.styleable.FontTextView_drawableRightCompat, -1)
                val drawableBottomRes = typedArray.getResourceId(R.styleable.FontTextView_drawableBottomCompat, -1)
                val drawableTopRes = typedArray.getResourceId(R.styleable.FontTextView_drawableTopCompat, -1)

                drawableLeft = if (drawableLeftRes != -1) AppCompatResources.getDrawable(context, drawableLeftRes) else null
                drawableRight = if (drawableRightRes != -1) AppCompatResources.getDrawable(context, drawableRightRes) else null
                drawableBottom = if (drawableBottomRes != -1) AppCompatResources.getDrawable(context, drawableBottomRes) else null
                drawableTop = if (drawableTopRes != -1) AppCompatResources.getDrawable(context, drawableTopRes) else null
            }

            // Sides are passed left, top, right, bottom, and each non-null drawable is sized to
            // its intrinsic bounds.
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom)
            typedArray.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Starts the shrink only when it is not already running, so a repeated down event
                // does not restart it; clearAnimation first stops whatever is playing.
                if (!downAnimation.hasStarted() || downAnimation.hasEnded()) {
                    clearAnimation()
                    startAnimation(downAnimation)
                }
                super.onTouchEvent(event)
                return true
            }

            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // isPressed is read before super handles the up event, so it is true only if the
                // press survived the gesture; move events animate nothing and go straight to
                // super.
                if (event.action == MotionEvent.ACTION_UP && isPressed) {
                    if (!upAnimation.hasStarted() || upAnimation.hasEnded()) {
                        clearAnimation()
                        startAnimation(upAnimation)
                    }
                }
                super.onTouchEvent(event)
                return true
            }
        }
        // Other actions, such as a cancel, go to the base class with its own return value.
        return super.onTouchEvent(event)
    }
}
