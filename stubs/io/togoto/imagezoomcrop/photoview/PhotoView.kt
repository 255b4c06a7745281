/*
 * Stand-in for io.togoto.imagezoomcrop.photoview.PhotoView and its PhotoViewAttacher (the ImageZoomCrop
 * library, a PhotoView fork; not served by any registry): an image view that the user pans and pinches,
 * that flips and rotates its image, and that crops the part of it lying inside the bounds its
 * IGetImageBounds gives. Only the members the old editor (com/4 CreateThemeActivity,
 * app/norrovik/ProcessWallpaperTask) calls.
 */
package io.togoto.imagezoomcrop.photoview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class PhotoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** Asked whether the layer at an index may be dragged. */
    interface OnLayerListener {
        fun isLayerMovable(index: Int): Boolean
    }

    val attacher = PhotoViewAttacher(this)
    var layerListener: OnLayerListener? = null

    init {
        super.setScaleType(ScaleType.MATRIX)
    }

    override fun setScaleType(scaleType: ScaleType) {
        // the attacher places the image itself
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        attacher.update()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        attacher.update()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = isEnabled && attacher.onTouch(event)

    fun setOnMatrixChangeListener(listener: PhotoViewAttacher.OnMatrixChangedListener?) {
        attacher.matrixChangeListener = listener
    }

    fun setImageBoundsListener(listener: IGetImageBounds?) {
        attacher.boundsListener = listener
    }

    fun setMaximumScale(scale: Float) {
        attacher.maximumScale = scale
    }

    fun setMediumScale(scale: Float) {
        attacher.mediumScale = scale
    }

    fun setScale(scale: Float) = attacher.setScale(scale)

    fun setRotationTo(degrees: Float) {
        attacher.rotation = degrees
    }

    fun setRotationBy(degrees: Float) {
        attacher.rotation = (attacher.rotation + degrees) % 360f
    }

    /** The rotation the image has been given so far. */
    fun getRotationBy(): Float = attacher.rotation

    /** Mirrors the image: 1 left to right, 0 top to bottom. */
    fun flip(axis: Int) = attacher.flip(axis)

    val displayRect: RectF? get() = attacher.displayRect

    /** The view's content as it shows now, or null without an image or size. */
    val visibleRectangleBitmap: Bitmap?
        get() {
            if (drawable == null || width == 0 || height == 0) return null
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.concat(imageMatrix)
            drawable.draw(canvas)
            return bitmap
        }

    /** The part of the image inside the image bounds, at the image's own resolution. */
    val croppedImage: Bitmap? get() = attacher.crop(drawable)
}

class PhotoViewAttacher(private val view: PhotoView) {

    interface OnMatrixChangedListener {
        fun onMatrixChanged(rect: RectF)
    }

    var matrixChangeListener: OnMatrixChangedListener? = null
    var boundsListener: IGetImageBounds? = null
    var minimumScale = 1f
    var mediumScale = 2f
    var maximumScale = 3f
    var rotation = 0f
    /** Where the shown image was read from. */
    var imageUri: Uri? = null
    var layerListener: PhotoView.OnLayerListener? = null
    var layerIndex = 0
    val dragDetector = DragDetector()

    private var scale = 1f
    private var dx = 0f
    private var dy = 0f
    private var flipX = 1f
    private var flipY = 1f
    private val scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            setScale(scale * detector.scaleFactor)
            return true
        }
    })

    /** Tells whether the layer it is set for may be dragged. */
    class DragDetector {
        private var listener: PhotoView.OnLayerListener? = null
        private var index = 0

        fun setLayer(listener: PhotoView.OnLayerListener?, index: Int) {
            this.listener = listener
            this.index = index
        }

        fun canDrag(): Boolean = listener?.isLayerMovable(index) ?: true
    }

    private var lastX = 0f
    private var lastY = 0f

    fun onTouch(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1 && dragDetector.canDrag()) {
                dx += event.x - lastX
                dy += event.y - lastY
                lastX = event.x
                lastY = event.y
                update()
            }
        }
        return true
    }

    fun setScale(value: Float) {
        scale = value.coerceIn(minimumScale, maximumScale.coerceAtLeast(minimumScale))
        update()
    }

    fun flip(axis: Int) {
        if (axis == 1) flipX = -flipX else flipY = -flipY
        update()
    }

    /** The image matrix: centred in the view, scaled, mirrored and moved by the user. */
    private fun matrix(): Matrix? {
        val drawable = view.drawable ?: return null
        val m = Matrix()
        m.postTranslate(-drawable.intrinsicWidth / 2f, -drawable.intrinsicHeight / 2f)
        m.postScale(scale * flipX, scale * flipY)
        m.postTranslate(view.width / 2f + dx, view.height / 2f + dy)
        return m
    }

    fun update() {
        val m = matrix() ?: return
        view.imageMatrix = m
        displayRect?.let { matrixChangeListener?.onMatrixChanged(it) }
    }

    val displayRect: RectF?
        get() {
            val drawable = view.drawable ?: return null
            val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            matrix()?.mapRect(rect) ?: return null
            return rect
        }

    /** The image inside the bounds (the whole view without them), rotated as set, at image resolution. */
    fun crop(drawable: Drawable?): Bitmap? {
        drawable ?: return null
        val m = matrix() ?: return null
        val bounds = boundsListener?.imageBounds?.let { RectF(it) } ?: RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        val width = (bounds.width() / scale).toInt()
        val height = (bounds.height() / scale).toInt()
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1 / scale, 1 / scale)
        canvas.rotate(rotation, bounds.width() / 2, bounds.height() / 2)
        canvas.translate(-bounds.left, -bounds.top)
        canvas.concat(m)
        drawable.draw(canvas)
        return bitmap
    }

    /** The image at uri (a depth mask of the shown image's size) cropped as the shown image is. */
    fun cropMask(uri: Uri): Bitmap? {
        val mask = BitmapFactory.decodeFile(uri.path) ?: return null
        val drawable = view.drawable ?: return null
        val scaled = Bitmap.createScaledBitmap(mask, drawable.intrinsicWidth, drawable.intrinsicHeight, true)
        return crop(android.graphics.drawable.BitmapDrawable(view.resources, scaled).apply { setBounds(0, 0, scaled.width, scaled.height) })
    }
}
