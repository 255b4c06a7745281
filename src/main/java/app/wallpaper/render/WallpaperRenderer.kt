package app.wallpaper.render

import analytics.firebase.ErrorReporter
import analytics.firebase.FirebaseErrorReporter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.opengl.Matrix
import android.os.PowerManager
import android.util.Size
import app.action.ActionCallback
import app.logging.reportError
import app.sensor.AccelerometerListener
import app.sensor.GyroListener
import app.sensor.SensorOrientationListener
import app.wallpaper.atlas.AtlasFrame
import app.wallpaper.atlas.AtlasImage
import app.wallpaper.atlas.EffectAtlas
import app.wallpaper.atlas.parseAtlasFrame
import app.wallpaper.atlas.parseAtlasSize
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.LayerContent
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.file.Files
import java.nio.file.Path
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.io.path.absolutePathString
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * OpenGL renderer for the live wallpaper.
 *
 * Handles all GPU drawing including parallax layer rendering, gyroscope and
 * swing-based camera motion, animated effect layers driven by a texture atlas,
 * and image layers composited with optional depth maps. Manages OpenGL shader
 * programs, texture loading, and the swing animation loop via a coroutine.
 *
 * @param context Context used for sensor and power services.
 * @param settings Wallpaper settings giving the maximum texture size, or null.
 * @param analyticsRepository Reporter for rendering and atlas parsing errors.
 * @param dataStore Callback asking the view for a frame, called by the animation loop.
 */
internal class WallpaperRenderer(
    val context: Context,
    val settings: WallpaperSettings?,
    val analyticsRepository: ErrorReporter,
    val dataStore: ActionCallback?
) : GLSurfaceView.Renderer {

    /** Coroutine scope for the swing animation loop. */
    val scope = CoroutineScope(Dispatchers.Default)

    /** Layers currently drawn by the renderer. */
    private var layers: List<LayerInfo> = emptyList()

    /** OpenGL texture IDs for the images of non-effect layers. */
    var imageTextures: List<Int>? = null

    /** OpenGL texture IDs for the depth maps of depth image layers. */
    var maskTextures: List<Int>? = null

    /** OpenGL texture IDs for effect layer atlas image pages. */
    var effectTextures: List<Int>? = null

    /** Parsed atlas of the current effect layer. */
    private var effectAtlas: EffectAtlas? = null

    /** Set to `true` when [layers] changes and textures must be reloaded. */
    private var layersChanged: Boolean = false

    /** Orientation listener providing gyroscope or accelerometer input. */
    private var orientationListener: SensorOrientationListener? = null

    /** Per-image-layer parallax multipliers, from depth layers or [PARALLAX_WEIGHTS]. */
    private lateinit var preGyro: FloatArray

    /** Flag checked by the animation loop; the engine sets it to the stored disableScroll. */
    var surfaceReady: Boolean = true

    /** Whether a single swing cycle is currently running. */
    private var swingActive: Boolean = false

    /** Whether swing runs continuously rather than for a single cycle. */
    var autoSwing: Boolean = false

    /** Angular speed of the swing oscillation in degrees-per-frame. */
    private var swingSpeed: Float = 0.5f

    /** Current swing phase in degrees (0-360). */
    private var swingAngle: Float = 0f

    /** Current swing displacement offset on Z axis. */
    private var swingOffset: Float = 0f

    /** Horizontal camera offset added to the gyroscope-driven eye position. */
    var cameraOffsetX: Float = 0f

    /** Multiplier applied to orientation readings for camera and layer movement. */
    var gyroSensitivity: Float = 0.012f

    /** Index of the current frame within the active effect atlas. */
    private var effectFrameIndex: Int = 0

    /** Cached viewport width from the last [onSurfaceChanged] call. */
    private var viewWidth = 0

    /** Cached viewport height from the last [onSurfaceChanged] call. */
    private var viewHeight = 0

    /** Vertex buffer for the full-screen quad (position + tex coords). */
    private val quadBuffer: FloatBuffer by lazy {
        // A direct buffer in native byte order is needed for GL client-side pointers, at 4 bytes
        // per float. quadBuffer is filled once and only read afterwards.
        ByteBuffer.allocateDirect(QUAD_VERTICES.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(QUAD_VERTICES)
            .also { it.position(0) }
    }

    /** Reusable vertex buffer for per-frame effect atlas vertex data. */
    private val frameBuffer: FloatBuffer by lazy {
        // frameBuffer has the same size as the quad and is overwritten for each effect frame.
        ByteBuffer.allocateDirect(QUAD_VERTICES.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
    }

    /** Per-frame vertex UV data computed from the effect atlas, keyed by [AtlasFrame]. */
    private val frameVertices = mutableMapOf<AtlasFrame, FloatArray>()

    /** Model scale for effect layers, from the atlas and viewport aspect ratios. */
    private var effectScale: Float = 1f

    /** Toggles on every drawn effect frame so the atlas advances every second frame. */
    private var effectAdvance: Boolean = false

    /**
     * Deletes OpenGL texture resources.
     *
     * @param textures The list of texture IDs to be deleted, or null.
     */
    fun deleteTextures(textures: List<Int>?) {
        // A null or empty list makes no GL call.
        if (textures?.isNotEmpty() == true)
            GLES20.glDeleteTextures(textures.size, textures.toIntArray(), 0)
    }

    /**
     * Initializes the OpenGL renderer surface.
     *
     * Configures blending for transparency and compiles the plain texture
     * program and the depth displacement program. Looks up and caches all
     * uniform and attribute shader handles.
     *
     * @param gl The GL10 interface instance.
     * @param config The EGL configuration.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glEnable(GLES20.GL_BLEND)
        // Source factor ONE expects premultiplied colors, which is the form in which GLUtils
        // uploads Android bitmaps.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Both fragment shaders discard fully transparent texels, so those texels write nothing.
        effectProgram = createProgram(
            """
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform sampler2D sTexture;
            
            void main() {
                gl_FragColor = texture2D(sTexture, vTextureCoord);
                if(gl_FragColor.a == 0.0){
                    discard;
                }
            }
            """
        )
        // getAttribLocation and getUniformLocation throw on -1. GLSL compilers drop unused inputs,
        // so every name looked up here must be used by its shader.
        effectPositionLoc = getAttribLocation(effectProgram, "aPosition")
        effectTexCoordLoc = getAttribLocation(effectProgram, "aTextureCoord")
        effectMvpLoc = getUniformLocation(effectProgram, "uMVPMatrix")
        effectTextureLoc = getUniformLocation(effectProgram, "sTexture")

        imageProgram = createProgram(
            """
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform sampler2D sTexture;
            uniform sampler2D fTexture;
            uniform vec2 mGyro;
            
            void main() {
                vec4 mapColor = texture2D(fTexture, vTextureCoord);
                vec2 displacement = vec2(mGyro * mapColor.g);
                gl_FragColor = texture2D(sTexture, vTextureCoord+displacement);
                
                if(gl_FragColor.a == 0.0){
                    discard;
                }
            }
            """
        )
        imagePositionLoc = getAttribLocation(imageProgram, "aPosition")
        imageTexCoordLoc = getAttribLocation(imageProgram, "aTextureCoord")
        imageMvpLoc = getUniformLocation(imageProgram, "uMVPMatrix")
        imageTextureLoc = getUniformLocation(imageProgram, "sTexture")
        imageMaskLoc = getUniformLocation(imageProgram, "fTexture")
        gyroLoc = getUniformLocation(imageProgram, "mGyro")
    }

    /** Program for effect layers and plain image layers. */
    var effectProgram: Int = -1

    /** Program for depth image layers. */
    var imageProgram: Int = -1

    /**
     * Re-configures the projection matrices on surface size changes.
     *
     * Sets the viewport and a perspective projection, resets the view matrices,
     * recomputes the sensor axis mapping and restarts the swing phase.
     *
     * @param gl The GL10 interface instance.
     * @param width The new viewport pixel width.
     * @param height The new viewport pixel height.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        GLES20.glViewport(0, 0, width, height)

        val ratio = width.toFloat() / height.toFloat()
        val zNear = 0.1f; val zFar = 50f
        val fovHorizontal = Math.toRadians(38.0)
        val baseWidth = zNear * tan(fovHorizontal/2).toFloat()
        // The half-extent of the near plane for a 38° field of view is 0.1 * tan(19°) ≈ 0.0344,
        // and the longer screen side always gets this extent. For a 1080x2400 portrait view (ratio
        // 0.45) the half-height is 0.0344 and the half-width 0.0155; in landscape the two swap.
        val smoothWidth = if (ratio < 1.0f) baseWidth else baseWidth / ratio
        Matrix.frustumM(projectionMatrix, 0,
            -smoothWidth * ratio, smoothWidth * ratio,
            -smoothWidth, smoothWidth, zNear, zFar)

        Matrix.setLookAtM(viewMatrix, 0,
            0f, 0f, 3.25f, 0f, 0f, -1f, 0f, 1f, 0f)

        Matrix.setLookAtM(gyroViewMatrix, 0,
            0f, 0f, 3.25f, 0f, 0f, -1f, 0f, 1f, 0f)

        Matrix.setLookAtM(
            effectViewMatrix,
            0,
            0f, 0f, 3.25f,
            0f, 0f, -1f,
            0f, 1f, 0f
        )

        orientationListener?.also {
            // The axis mapping is recomputed on every surface change, under the listener's lock.
            synchronized(it.lock) {
                it.axisMapping = it.computeAxisMapping()
            }
        }
        gyroState = orientationListener?.readOrientation(true) ?: GyroState()

        // A phase of 360 makes the next swinging frame wrap to 0 and end any single swing in
        // progress.
        swingAngle = 360f

        // The effect projection and scale depend on the view size, so a loaded atlas is rebuilt.
        if (effectAtlas != null) synchronized(this) { layersChanged = true }
    }

    /**
     * Renders a single frame of the live wallpaper.
     *
     * If layer changes are pending, textures are re-loaded under a synchronized lock.
     * Computes dynamic parallax transformations from device orientation and executes
     * layer rendering for each active wallpaper depth slice.
     *
     * @param gl The GL10 interface instance.
     */
    override fun onDrawFrame(gl: GL10?) {
        // setLayers sets layersChanged under the same lock. The reload runs here because creating
        // and deleting textures needs the GL thread.
        if (layersChanged) synchronized(this) {
            reloadTextures()
            layersChanged = false
        }

        // With no layers, nothing is cleared or drawn.
        if (layers.isEmpty()) return

        gyroState = orientationListener?.readOrientation(false) ?: GyroState()

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // glClearColor applies to the next glClear. The color is transparent black, the GL
        // default, so this order changes nothing.
        GLES20.glClearColor(.0f, .0f, .0f, .0f)

        if (autoSwing || swingActive) {
            // Reaching 360° wraps the phase and ends a single swing, while with autoSwing the
            // phase just keeps wrapping. At 0.5° per frame one cycle lasts 720 frames.
            if (swingAngle >= 360f) {
                swingAngle -= 360
                swingActive = false
            }

            // The offset follows the sine of the phase with an amplitude of 0.2: it is 0.2 at 90°
            // and -0.2 at 270°.
            swingOffset = if (swingAngle == 0f) 0f else sin(Math.toRadians(swingAngle.toDouble())).toFloat() * 0.2f
            swingAngle += swingSpeed
        }
        else swingOffset = 0f

        // world-to-camera transforms
        val dist = sqrt(gyroState.x.pow(2) + gyroState.y.pow(2)) / 200f
        val gsx = gyroState.x * gyroSensitivity * 1.5f + cameraOffsetX
        val gsy = gyroState.y * gyroSensitivity * 1.5f
        // Tilting moves the camera closer: readings of x 30 and y 40 give dist 0.25 and camZ 3.0.
        val camZ = 3.25f - dist
        Matrix.setLookAtM(
            viewMatrix,
            0,
            gsx, gsy, camZ,
            0f, 0f, -1f,
            0f, 1f, 0f
        )

        // Depth layers use a view shifted by 1.5 times the scaled reading, and animated layers one
        // shifted by 0.75 times. With sensitivity 0.012 and x 10, the eye moves 0.18 and 0.09
        // respectively.
        Matrix.setLookAtM(
            gyroViewMatrix,
            0,
            gyroState.x*gyroSensitivity*.75f + cameraOffsetX, gyroState.y*gyroSensitivity*.75f, camZ,
            0f, 0f, -1f,
            0f, 1f, 0f
        )

        var imageIndex = 0
        var maskIndex = 0

        layers.forEachIndexed { index, layer ->
            val sign: Float = if (index % 2 == 1) -swingOffset else swingOffset
            // Farther layers get a larger scale to offset perspective. With 3 layers the scales
            // are 2.28, 1.85 and 1.42 at z -2, -1 and 0. Seen from the camera at z 3.25, the
            // distances 5.25, 4.25 and 3.25 give ratios of 1.62 and 1.31 to the nearest layer.
            // These are close to 2.28/1.42 = 1.61 and 1.85/1.42 = 1.30, so every layer covers
            // about the same screen area.
            val scale = (layers.size - 1 - index) * 0.43f + 1.42f
            // The last layer sits at z 0 and each earlier one a unit farther back. Layers are
            // drawn in list order, so later ones are blended over earlier ones.
            val translationZ = index - layers.size + 1f

            when(layer) {
                is AnimatedLayer -> {
                    val frozen: Boolean = layer.isStatic

                    val imageTextures = imageTextures
                    if (imageTextures != null) {
                        // A missing texture is reported and the layer is skipped.
                        if (imageIndex >= imageTextures.size) {
                            (analyticsRepository as FirebaseErrorReporter).logException(
                                Exception("animateImageLayer IOB"), mapOf(
                                    "imageTexture_size" to imageTextures.size.toString(),
                                    "index" to imageIndex.toString(),
                                    "layer_info_size" to layers.size.toString(),
                                    "image_layer_info_size" to layers.count {it !is Effect }.toString()
                                )
                            )
                        } else {
                            // drawing image
                            GLES20.glUseProgram(effectProgram)

                            // loading texture
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTextures[imageIndex])

                            // upload vertex data w/ position + tex coord
                            quadBuffer.position(0)
                            // glVertexAttribPointer reads from the buffer's current position with
                            // a stride of 20 bytes (5 floats). Position 0 yields x, y, z and
                            // position 3 yields s, t.
                            GLES20.glVertexAttribPointer(effectPositionLoc, 3, GLES20.GL_FLOAT, false, 5*4, quadBuffer)
                            GLES20.glEnableVertexAttribArray(effectPositionLoc)

                            quadBuffer.position(3)
                            GLES20.glVertexAttribPointer(effectTexCoordLoc, 2, GLES20.GL_FLOAT, false, 5*4, quadBuffer)
                            GLES20.glEnableVertexAttribArray(effectTexCoordLoc)

                            Matrix.setIdentityM(modelMatrix, 0)
                            Matrix.scaleM(modelMatrix, 0, scale, scale, 1f)
                            // Frozen layers skip the orientation shift and use the static view, so
                            // they stay in place.
                            if (!frozen) {
                                Matrix.translateM(
                                    modelMatrix, 0,
                                    gyroState.x * preGyro[imageIndex] * gyroSensitivity * .75f,
                                    gyroState.y * preGyro[imageIndex] * gyroSensitivity * .75f,
                                    translationZ + sign
                                )
                                Matrix.multiplyMM(mvpMatrix, 0, gyroViewMatrix, 0, modelMatrix, 0)
                            } else {
                                Matrix.translateM(modelMatrix, 0, 0f, 0f, translationZ + sign)
                                Matrix.multiplyMM(mvpMatrix, 0, effectViewMatrix, 0, modelMatrix, 0)
                            }

                            // set uniform
                            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0)
                            GLES20.glUniformMatrix4fv(effectMvpLoc, 1, false, mvpMatrix, 0)

                            GLES20.glUniform1i(effectTextureLoc, 0)

                            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6)
                        }
                    }

                    // The index advances even when the layer is skipped, which keeps it aligned
                    // with the texture order built in reloadTextures.
                    imageIndex++
                }

                is DepthImage -> {
                    val maskTextures = maskTextures
                    if (maskTextures != null) {
                        val imageTextures = imageTextures
                        if (imageTextures != null) {
                            if (maskIndex >= maskTextures.size) {
                                (analyticsRepository as FirebaseErrorReporter).logException(
                                    Exception("animateMaskLayer IOB"), mapOf(
                                        "maskTexture_size" to maskTextures.size.toString(),
                                        "index" to maskIndex.toString(),
                                        "layer_info_size" to layers.size.toString(),
                                        "mask_layer_info_size" to layers.count {it is DepthImage }.toString()
                                    )
                                )
                            }
                            else {
                                // drawing image
                                GLES20.glUseProgram(imageProgram)

                                // loading textures
                                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTextures[imageIndex])
                                GLES20.glUniform1i(imageTextureLoc, 0)

                                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1)
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextures[maskIndex])
                                GLES20.glUniform1i(imageMaskLoc, 1)

                                // upload vertex data w/ position + tex coord
                                quadBuffer.position(0)
                                GLES20.glVertexAttribPointer(imagePositionLoc, 3, GLES20.GL_FLOAT, false, 5*4, quadBuffer)
                                GLES20.glEnableVertexAttribArray(imagePositionLoc)

                                quadBuffer.position(3)
                                GLES20.glVertexAttribPointer(imageTexCoordLoc, 2, GLES20.GL_FLOAT, false, 5*4, quadBuffer)
                                GLES20.glEnableVertexAttribArray(imageTexCoordLoc)

                                Matrix.setIdentityM(modelMatrix, 0)
                                Matrix.scaleM(modelMatrix, 0, scale, scale, 1f)
                                Matrix.translateM(modelMatrix, 0, 0f, 0f, translationZ + sign)

                                // set uniform
                                Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0)
                                Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0)
                                GLES20.glUniformMatrix4fv(imageMvpLoc, 1, false, mvpMatrix, 0)

                                // The shader shifts each texel lookup by this vector times the
                                // depth map's green channel, so green 0 stays fixed and green 1
                                // moves fully. Y is negated because texture t grows downward while
                                // y grows upward in QUAD_VERTICES.
                                GLES20.glUniform2fv(gyroLoc, 1, floatArrayOf(
                                    gyroState.x*preGyro[imageIndex]*gyroSensitivity/1.5f,
                                    -(gyroState.y*preGyro[imageIndex]*gyroSensitivity/1.5f)
                                ), 0)

                                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6)
                            }
                        }
                    }

                    // Both indices advance even when nothing is drawn, keeping them aligned with
                    // the texture lists.
                    imageIndex++
                    maskIndex++
                }

                // animating effect
                is Effect -> {
                    // The labelled return skips only this layer, so when the atlas failed to
                    // parse, the remaining layers still draw.
                    if (effectTextures == null || effectAtlas == null) return@forEachIndexed
                    if (effectFrameIndex >= effectAtlas!!.frames.size) {
                        (analyticsRepository as FirebaseErrorReporter).logException(
                            Exception("animateEffectLayer IOB"), mapOf(
                                "frames_size" to effectAtlas!!.frames.size.toString(), "frameIndex" to effectFrameIndex.toString()
                            )
                        )
                        // Because forEachIndexed is inline, this return leaves onDrawFrame itself,
                        // so layers after this effect are not drawn in this frame.
                        return
                    }

                    val frame = effectAtlas!!.frames[effectFrameIndex]
                    if (frame.imageIndex >= effectTextures!!.size) {
                        (analyticsRepository as FirebaseErrorReporter).logException(
                            Exception("animateEffectLayer IOB"), mapOf(
                                "effectTexture_size" to effectTextures!!.size.toString(),
                                "index" to frame.imageIndex.toString(),
                                "images_size" to effectAtlas!!.images.size.toString()
                            )
                        )
                        return
                    }

                    // reloadTextures creates an entry for every frame of the current atlas, so
                    // this lookup succeeds while effectAtlas is unchanged.
                    val vertices = frameVertices[frame]!!
                    val textureId = effectTextures!![frame.imageIndex]

                    GLES20.glUseProgram(effectProgram)

                    // loading atlasTexture
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

                    // upload vertex data w/ position + tex coord
                    frameBuffer.position(0)
                    // The frame's vertices are copied into the shared buffer on every draw. put
                    // leaves the position at 30, hence the reset to 0 before the pointer is set.
                    frameBuffer.put(vertices)
                    frameBuffer.position(0)
                    GLES20.glVertexAttribPointer(effectPositionLoc, 3, GLES20.GL_FLOAT, false, 5*4, frameBuffer)
                    GLES20.glEnableVertexAttribArray(effectPositionLoc)

                    frameBuffer.position(3)
                    GLES20.glVertexAttribPointer(effectTexCoordLoc, 2, GLES20.GL_FLOAT, false, 5*4, frameBuffer)
                    GLES20.glEnableVertexAttribArray(effectTexCoordLoc)

                    Matrix.setIdentityM(modelMatrix, 0)
                    Matrix.scaleM(modelMatrix, 0, effectScale, effectScale, 1f)
                    // This places the effect one unit nearer than an image layer at the same
                    // index.
                    Matrix.translateM(modelMatrix, 0, 0f, 0f, index - layers.size + 1 + 1f)
                    // Effect layers use the static view and the orthographic effectProjection, so
                    // orientation and perspective do not move them.
                    Matrix.multiplyMM(mvpMatrix, 0, effectViewMatrix, 0, modelMatrix, 0)

                    // set uniform
                    Matrix.multiplyMM(mvpMatrix, 0, effectProjection, 0, mvpMatrix, 0)
                    GLES20.glUniformMatrix4fv(effectMvpLoc, 1, false, mvpMatrix, 0)

                    GLES20.glUniform1i(effectTextureLoc, 0)

                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6)

                    // frame advancing
                    if (effectAdvance) {
                        effectFrameIndex++
                        if (effectFrameIndex >= effectAtlas!!.frames.size) effectFrameIndex = 0
                    }
                    // The flag flips on every drawn effect frame and the index advances only on
                    // every second one, so each atlas frame shows for two draws. The index wraps
                    // to 0 after the last frame.
                    effectAdvance = !effectAdvance
                }
            }
        }
    }

    /**
     * Sets new layers and resets render parameters for reloading textures.
     *
     * @param layerInfo List of parsed layers to be drawn in parallax formation.
     */
    fun setLayers(layerInfo: List<LayerInfo>) {
        // Equal lists cause no reload. The swing resets to 0, so the new layers start with no
        // offset.
        if (layers == layerInfo) return

        synchronized(this) {
            layers = layerInfo
            layersChanged = true

            swingOffset = 0f
            swingAngle = 0f
        }
    }

    /** Vertex shader attribute location for the effect atlas position. */
    private var effectPositionLoc: Int = -1

    /** Vertex shader attribute location for the effect atlas texture coordinates. */
    private var effectTexCoordLoc: Int = -1

    /** MVP matrix uniform location for the effect pass. */
    private var effectMvpLoc: Int = -1

    /** Texture sampler uniform location for the effect pass. */
    private var effectTextureLoc: Int = -1

    /** Vertex shader attribute location for the image pass position. */
    private var imagePositionLoc: Int = -1

    /** Vertex shader attribute location for the image pass texture coordinates. */
    private var imageTexCoordLoc: Int = -1

    /** MVP matrix uniform location for the image pass. */
    private var imageMvpLoc: Int = -1

    /** Primary texture sampler uniform location for the image pass. */
    private var imageTextureLoc: Int = -1

    /** Depth mask texture sampler uniform location for the image pass. */
    private var imageMaskLoc: Int = -1

    /** Gyroscope displacement uniform location for the image pass. */
    private var gyroLoc: Int = -1

    /** Model matrix of the layer being drawn. */
    private val modelMatrix = FloatArray(16)

    /** Model-view-projection matrix of the layer being drawn. */
    private val mvpMatrix = FloatArray(16)

    /** 3D perspective projection matrix. */
    private val projectionMatrix = FloatArray(16)

    /** Orthographic projection matrix for the effect atlas pass. */
    private val effectProjection: FloatArray = FloatArray(16)

    /** Gyroscope-driven view matrix for depth image layers. */
    private val viewMatrix: FloatArray = FloatArray(16)

    /** Gyroscope-driven view matrix for non-frozen image layers. */
    private val gyroViewMatrix: FloatArray = FloatArray(16)

    /** Static view matrix for effect layers and frozen image layers. */
    private val effectViewMatrix: FloatArray = FloatArray(16)

    /** Latest orientation reading. */
    private var gyroState: GyroState = GyroState()

    /**
     * Reloads all OpenGL textures for the current layers.
     *
     * Deletes existing textures, loads the image of every non-effect layer and
     * the depth map of every depth image layer, and parses the effect atlas into
     * frames with UV-offset vertex coordinates.
     */
    private fun reloadTextures() {
        // Old textures are deleted before new ones are generated. This runs only from onDrawFrame,
        // on the GL thread.
        deleteTextures(imageTextures)
        imageTextures = null

        deleteTextures(maskTextures)
        maskTextures = null

        deleteTextures(effectTextures)
        effectTextures = null
        effectAtlas = null

        // There is one image texture per non-effect layer and one mask per depth layer.
        // onDrawFrame walks the layers in the same order, so its running indices match these
        // lists.
        imageTextures = IntArray(layers.count { it !is Effect }).also {
            GLES20.glGenTextures(it.size, it, 0)
        }.toList();

        maskTextures = IntArray(layers.count { it is DepthImage }).also {
            GLES20.glGenTextures(it.size, it, 0)
        }.toList();

        preGyro = FloatArray(imageTextures!!.size)
        var imageIndex = 0
        var maskIndex = 0
        layers.forEach { layer ->
            when(layer) {
                is Effect -> {
                    val directory = (layer.content as Local).filePath

                    effectAtlas = try {
                        val images = ArrayList<AtlasImage>()
                        val lines: List<String> = Files.readAllLines(
                            directory.resolve("effect.atlas"),
                            Charsets.UTF_8
                        )
                        var i = 0
                        val frames = ArrayList<AtlasFrame>()
                        var currentImageName: String? = null
                        var currentImageSize: Size? = null
                        while (i < lines.size) {
                            val line = lines[i]
                            if (line.endsWith(".png")) {
                                // A page is kept only when both its name and a size line were seen
                                // before the next page or the end of the file.
                                if (currentImageName != null && currentImageSize != null) {
                                    images.add(AtlasImage(currentImageName, currentImageSize))
                                }
                                currentImageName = line.trim()
                                currentImageSize = null
                            } else if (line.startsWith("size:")) {
                                currentImageSize = parseAtlasSize(line.trim())
                            } else if (line.isNotEmpty() && !line.contains(": ") && !line.startsWith("\t")) {
                                val frameLines = mutableListOf<String>()
                                var j = i + 1
                                while (j < lines.size && lines[j].startsWith("  ")) {
                                    frameLines.add(lines[j])
                                    j++
                                }
                                // The page index passed is images.size because the current page is
                                // added to images only when the next ".png" line or the end of the
                                // file is reached. With one page already committed, frames listed
                                // under the second page get index 1.
                                frames.add(parseAtlasFrame(images.size, frameLines))
                                i = j
                                continue
                            }
                            i++
                        }
                        if (currentImageName != null && currentImageSize != null) {
                            images.add(AtlasImage(currentImageName, currentImageSize))
                        }
                        EffectAtlas(images, frames)
                    } catch (e: Throwable) {
                        reportError(analyticsRepository, e)
                        null
                    }

                    if (effectAtlas != null) {
                        // load textures
                        effectTextures = IntArray(effectAtlas!!.images.size).also { freePtr ->
                            GLES20.glGenTextures(freePtr.size, freePtr, 0)
                        }.toList()

                        effectTextures!!.forEachIndexed { index, textureId ->
                            loadTexture(textureId, directory.resolve(effectAtlas!!.images[index].name), null)
                        }

                        frameVertices.clear()
                        var atlasSize = effectAtlas!!.frames.first().size
                        // This uses the view size stored by onSurfaceChanged. Only the first
                        // frame's size sets the aspect for the whole atlas.
                        val aspectTo1x1 = viewWidth.toFloat()/viewHeight

                        val aspect = atlasSize.width.toFloat()/atlasSize.height
                        if (aspect > aspectTo1x1) Matrix.orthoM(
                            effectProjection,
                            0,
                            -1f,
                            1f,
                            -1f / aspectTo1x1 * aspect,
                            1f / aspectTo1x1 * aspect,
                            0.1f,
                            50f
                        )
                        else Matrix.orthoM(
                            effectProjection,
                            0,
                            -1f * aspectTo1x1 / aspect,
                            1f * aspectTo1x1 / aspect,
                            -1f,
                            1f,
                            0.1f,
                            50f
                        )
                        // For a 1080x2400 view (0.45) and a square frame (1.0), the y range is
                        // ±2.22 and the scale 2.22. The quad then spans the full height and keeps
                        // a 1:1 shape, cropped at the sides.
                        effectScale = aspect / aspectTo1x1

                        effectAtlas!!.frames.forEach { frame ->
                            val atlasImage = effectAtlas!!.images[frame.imageIndex]
                            val vertices = QUAD_VERTICES.copyOf(30)

                            val imageWidth = atlasImage.size.width.toFloat()
                            val imageHeight = atlasImage.size.height.toFloat()

                            val widthScale: Float = frame.size.width.toFloat()/imageWidth
                            val heightScale: Float = frame.size.height.toFloat()/imageHeight

                            val offsetX = frame.offset.x/imageWidth
                            val offsetY = frame.offset.y/imageHeight

                            // Texture coordinates are mapped from the full quad into the frame's
                            // rectangle on its page; positions stay as copied. For a
                            // 256-pixel-wide frame at x 512 on a 1024-wide page, s runs from 0.5
                            // to 0.75. quadBuffer.get(i) is absolute and ignores the buffer
                            // position.
                            vertices[3 + 0] = quadBuffer.get(3 + 0) * widthScale + offsetX
                            vertices[3 + 1] = quadBuffer.get(3 + 1) * heightScale + offsetY
                            vertices[5 + 3 + 0] = quadBuffer.get(5 + 3 + 0) * widthScale + offsetX
                            vertices[5 + 3 + 1] = quadBuffer.get(5 + 3 + 1) * heightScale + offsetY
                            vertices[2 * 5 + 3 + 0] = quadBuffer.get(2 * 5 + 3 + 0) * widthScale + offsetX
                            vertices[2 * 5 + 3 + 1] = quadBuffer.get(2 * 5 + 3 + 1) * heightScale + offsetY

                            vertices[3 * 5 + 3 + 0] = quadBuffer.get(3 * 5 + 3 + 0) * widthScale + offsetX
                            vertices[3 * 5 + 3 + 1] = quadBuffer.get(3 * 5 + 3 + 1) * heightScale + offsetY
                            vertices[4 * 5 + 3 + 0] = quadBuffer.get(4 * 5 + 3 + 0) * widthScale + offsetX
                            vertices[4 * 5 + 3 + 1] = quadBuffer.get(4 * 5 + 3 + 1) * heightScale + offsetY
                            vertices[5 * 5 + 3 + 0] = quadBuffer.get(5 * 5 + 3 + 0) * widthScale + offsetX
                            vertices[5 * 5 + 3 + 1] = quadBuffer.get(5 * 5 + 3 + 1) * heightScale + offsetY

                            frameVertices[frame] = vertices
                        }
                    }
                }

                is AnimatedLayer -> {
                    // Weights go by image index: 0 gives 0.40, 1 gives 0.2, and 2 or later gives
                    // 0.05. imageIndex also counts depth layers.
                    preGyro[imageIndex] = PARALLAX_WEIGHTS[imageIndex.coerceAtMost(2)]
                    loadTexture(imageTextures!![imageIndex], (layer.content as Local).filePath, settings)
                    imageIndex++
                }

                is DepthImage -> {
                    // Depth layers take their parallax multiplier from the layer itself.
                    preGyro[imageIndex] = layer.depthGyro

                    loadTexture(imageTextures!!.get(imageIndex), (layer.content as Local).filePath, settings)
                    imageIndex++

                    loadTexture(maskTextures!!.get(maskIndex), (layer.depthContent as Local).filePath, settings)
                    maskIndex++
                }
            }
        }
    }

    /** Coroutine job running the swing animation loop. */
    private var animationJob: Job? = null

    /**
     * Starts the orientation listener and the swing animation loop.
     *
     * Registers the gyroscope listener when the device has a hardware
     * gyroscope and the accelerometer listener otherwise, then launches the
     * background coroutine of the animation loop.
     */
    fun start() {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        orientationListener =
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) GyroListener(
                sensorManager,
                context.applicationContext
            )
            else AccelerometerListener(
                sensorManager,
                context.applicationContext
            )
        orientationListener!!.also {
            it.initialOffset = null
            it.baseline = null
            it.listeners.forEach { listener ->
                it.sensorManager.registerListener(
                    it,
                    listener,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        }

        // After the screen was off, a single swing starts from 270° when defaultSwing is set.
        if (wasScreenOff) {
            wasScreenOff = false
            // Starting at 270° puts the offset at its -0.2 extreme, leaving 90°, or 180 frames at
            // 0.5°, before the cycle ends at 360°.
            swingAngle = 270f
            swingActive = defaultSwing
        }

        animationJob = scope.launch {
            do {
                if (autoSwing || swingActive) delay(16)
                else delay(200)
                dataStore?.invoke()
            } while (surfaceReady || isActive)
        }
    }

    /** Cached flag tracking whether the screen was off at the last [release] call. */
    private var wasScreenOff: Boolean = false

    /** Default value for enabling swing animation when the screen turns back on. */
    var defaultSwing: Boolean = true

    /**
     * Stops the animation loop and unregisters sensor listeners.
     *
     * Unregisters the orientation listener from the sensor manager, resets the
     * orientation reading, saves the current screen-on/off state for the next
     * [start] call and cancels the animation coroutine.
     */
    fun release() {
        orientationListener?.also {
            it.initialOffset = null
            it.baseline = null
            it.listeners.forEach{ listener -> it.sensorManager.unregisterListener(it, listener) }
            orientationListener = null
        }
        gyroState = GyroState()

        // This value is read by the next start call.
        wasScreenOff = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive.not()

        animationJob?.cancel()
        animationJob = null
    }

    /**
     * Manages all constant properties and utility methods for the WallpaperRenderer.
     */
    companion object {

        /**
         * Loads a bitmap decoded from file into a texture.
         *
         * With settings, the image is downsampled to the maximum texture size
         * during decoding, and an empty texture of that size is used if the
         * file cannot be decoded.
         *
         * @param texture The target texture ID to load into.
         * @param path The file path to the bitmap image asset.
         * @param settings Settings giving the maximum texture size, or null to decode at full size.
         */
        internal fun loadTexture(texture: Int, path: Path, settings: WallpaperSettings?) {
            var bitmap: Bitmap
            val filePath = path.absolutePathString()

            if (settings != null) {
                bitmap = BitmapFactory.Options()
                    .apply {
                        // With inJustDecodeBounds set, the first decode returns no bitmap and only
                        // fills outWidth and outHeight.
                        inJustDecodeBounds = true
                        inScaled = false
                    }
                    .let { opts ->
                        BitmapFactory.decodeFile(filePath, opts) // Get original dimensions

                        val height: Int = opts.outHeight
                        val width: Int = opts.outWidth

                        var scale = 1
                        var adjHeight = height / 2
                        var adjWidth = width / 2

                        val maxTexSize = settings.maxTextureSize

                        // The loop compares halves of the original size, doubling scale only while
                        // both halves divided by the current scale are still at least the limit.
                        // For 10000x9000 and a 4096 limit the sample size ends at 2. Images within
                        // the limit on both sides keep scale 1.
                        if (height > maxTexSize || width > maxTexSize)
                            while (
                                adjHeight / scale >= maxTexSize &&
                                adjWidth / scale >= maxTexSize
                            ) scale *= 2

                        opts.inSampleSize = scale
                        opts.inJustDecodeBounds = false
                        // If this decode returns null, an empty ALPHA_8 bitmap of the maximum size
                        // is uploaded instead.
                        BitmapFactory.decodeFile(filePath, opts)
                    }
                    ?: Bitmap.createBitmap(settings.maxTextureSize, settings.maxTextureSize, Bitmap.Config.ALPHA_8)
            }
            else bitmap = BitmapFactory.decodeFile(filePath)

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            // In the GL ES enums, 9729 is GL_LINEAR. Edges are clamped, as GL ES 2.0 leaves a
            // repeating texture of a size that is no power of two incomplete.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9729.0f)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0f)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)

            // texImage2D copies the pixels into the texture, so the bitmap can be recycled right
            // after.
            bitmap.recycle()
        }

        /**
         * Full-screen quadrilateral vertex and texture coordinate definitions.
         *
         * Arrays contain 5 floats per vertex:
         * - x, y, z  (vertex position coordinates)
         * - s, t     (texture mapping coordinates)
         */
        private val QUAD_VERTICES = floatArrayOf(
            // Position (x, y, z)   // Texture (s, t)
            -1.0f, 1.0f, 0.0f,    0.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,   0.0f, 1.0f,
            1.0f, 1.0f, 0.0f,     1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,   0.0f, 1.0f,
            1.0f, -1.0f, 0.0f,    1.0f, 1.0f,
            1.0f, 1.0f, 0.0f,     1.0f, 0.0f
        )

        /**
         * Parallax multipliers of animated image layers by image index; later layers use the last one.
         */
        private val PARALLAX_WEIGHTS = floatArrayOf(.40f, .2f, .05f)

        /**
         * Retrieves the location of a shader attribute.
         *
         * @param programId The linked program ID.
         * @param name The name of the attribute.
         */
        internal fun getAttribLocation(programId: Int, name: String): Int =
            GLES20.glGetAttribLocation(programId, name)
                .also { if (it == -1) throw RuntimeException("Could not get attrib location for $name") }

        /**
         * Retrieves the location of a shader uniform.
         *
         * @param programId The linked program ID.
         * @param name The name of the uniform.
         */
        internal fun getUniformLocation(programId: Int, name: String): Int =
            GLES20.glGetUniformLocation(programId, name)
                .also { if (it == -1) throw RuntimeException("Could not get attrib location for $name") }

        /**
         * Creates and links a new GL program out of a fragment shader string.
         *
         * Uses a shared vertex shader that applies a single MVP matrix.
         *
         * @param frag GLSL fragment source shader code.
         * @return The linked program ID.
         */
        internal fun createProgram(frag: String): Int {
            val vertId = compileShader(
                GLES20.GL_VERTEX_SHADER,
                """
            uniform mat4 uMVPMatrix;
            attribute vec4 aPosition;
            attribute vec2 aTextureCoord;
            varying vec2 vTextureCoord;
            
            void main() {
                gl_Position = uMVPMatrix * aPosition;
                vTextureCoord = aTextureCoord;
            }
            """
            )
            val fragId = compileShader(GLES20.GL_FRAGMENT_SHADER, frag)

            return GLES20.glCreateProgram()
                .also {
                    GLES20.glAttachShader(it, vertId)
                    GLES20.glAttachShader(it, fragId)
                    GLES20.glLinkProgram(it)
                    val linkStatus = IntArray(1)
                    GLES20.glGetProgramiv(it, GLES20.GL_LINK_STATUS, linkStatus, 0)
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        GLES20.glDeleteProgram(it)
                        throw RuntimeException("Program linking failed")
                    }
                }
        }

        /**
         * Compiles a single shader source string.
         *
         * @param type GL_VERTEX_SHADER or GL_FRAGMENT_SHADER.
         * @param src GLSL shader source code.
         * @return The allocated shader ID.
         */
        internal fun compileShader(type: Int, src: String): Int =
            GLES20.glCreateShader(type)
                .also { shaderId ->
                    if (shaderId == 0) throw RuntimeException("Create Shader failed")

                    GLES20.glShaderSource(shaderId, src)
                    GLES20.glCompileShader(shaderId)

                    val result = IntArray(1)
                    GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, result, 0)
                    if (result[0] == 0) {
                        GLES20.glDeleteShader(shaderId)
                        throw RuntimeException("Compile Shader failed")
                    }
                }
    }
}
