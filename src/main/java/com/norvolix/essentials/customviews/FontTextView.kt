/*
 * Styles an AppCompat text view from XML attributes when it is inflated. The FontTextView
 * styleable gives an optional font asset path and up to four compound drawables, read directly on
 * Lollipop and later or resolved by resource id through AppCompatResources on older releases.
 * Without attributes the view keeps its defaults.
 */
package com.norvolix.essentials.customviews

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import com.norvolix.essentials.R

/**
 * Changes [TextView] to [AppCompatTextView] to work with [VectorDrawable]s
 *
 * Through the [attrs] you'll be able to define the [Typeface] of the text
 * and where to put your [Drawable]: left, top, right or bottom of the [TextView]
 */
class FontTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Runs only when inflated with attributes; defStyleAttr defaults to 0, so no theme default
     * style is looked up.
     */
    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)

            // A missing asset at the given path makes Typeface.createFromAsset throw during
            // inflation.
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

            // Sides are passed left, top, right, bottom, each sized to its intrinsic bounds, and
            // the TypedArray is recycled only after this last read.
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom)

            typedArray.recycle()
        }
    }
}
