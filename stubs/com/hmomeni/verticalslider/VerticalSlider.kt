/*
 * Stand-in for com.hmomeni.verticalslider.VerticalSlider (the VerticalSlider library, not served by any
 * registry): a vertical slider that fills from the bottom up to its progress and reports each change
 * the user makes. Only the members the old editor (com/4 CreateThemeActivity) calls.
 */
package com.hmomeni.verticalslider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class VerticalSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnProgressChangeListener {
        fun onProgressChanged(progress: Int, max: Int)
    }

    private var max = 100
    private var progress = 0
    private var cornerRadius = 0f
    private var listener: OnProgressChangeListener? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val track = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(track, cornerRadius, cornerRadius, trackPaint)
        if (max > 0) {
            val fill = RectF(0f, height * (1 - progress.toFloat() / max), width.toFloat(), height.toFloat())
            canvas.drawRoundRect(fill, cornerRadius, cornerRadius, fillPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || height == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                setProgress(((1 - event.y / height) * max).toInt())
                listener?.onProgressChanged(progress, max)
            }
        }
        return true
    }
}
