/*
 * Renders a layered parallax wallpaper with libGDX. createOrUpdatePlanes turns each LayerInfo into
 * either a textured quad at depth i or an animated atlas layer that the AssetManager loads in the
 * background. render smooths orientation readings into currentTilt and maps its difference from
 * targetTilt to clamped per-layer offsets. It then draws each quad through the ModelBatch with the
 * perspective camera, and each atlas layer through a SpriteBatch in pixel space. updateLayers and
 * resize only set needsRebuild, which the next render consumes on the GL thread; pause and resume
 * post their clearing and rebuilding to that thread as well. models, layerStates and offsets are
 * filled together and share indices, while layers also holds the effect layers.
 */
package app.wallpaper.scene;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsEvents;
import app.model.folder.LwpModelHelperKtKt;
import app.util.AppPrefs;

import com.badlogic.gdx.math.Matrix4;
import com.w3d.core.models.LWPModel;
import com.w3d.core.models.LayerInfo;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.io.File;
import java.util.ArrayList;

import app.sensor.GyroListener;
import app.sensor.SensorOrientationListener;
import parallax.LayerState;

public class WallpaperRenderer implements ApplicationListener {


    /**
     * Margin, in world units on the z = 0 plane, that the camera search in createOrUpdatePlanes
     * needs on both axes between the first quad's edges and the visible corners before it stops
     * moving the camera.
     */
    public float minSpacing = 100.0F;
    /**
     * Draw list in LayerInfo order, holding both quads and LayerPlane effect layers; render walks
     * it front to back of the list, so later entries paint over earlier ones.
     */
    public ArrayList<RenderableProvider> layers = new ArrayList<>();

    /**
     * Animated atlas layer; render fills animation, atlas and the size fields lazily and draws it
     * through the SpriteBatch branch instead of the ModelBatch.
     */
    public class LayerPlane implements RenderableProvider {
        /**
         * Zero marks the layer as not yet sized; render computes scale, width and height once from
         * the first atlas region.
         */
        public float scale = 0.0F;
        public float width = 0.0F;
        public float height = 0.0F;
        /**
         * Seconds accumulated from frame deltas and passed to getKeyFrame with looping on.
         */
        public float time = 0.0F;

        public String layerPath;
        public Animation<TextureRegion> animation;
        public TextureAtlas atlas;
        public boolean flipVertical = false;
        public boolean flipHorizontal = false;
        /**
         * Degrees; render passes it negated as the SpriteBatch rotation.
         */
        public int rotation = 0;

        @Override
        public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
        }
    }

    public byte wallpaperType;
    /**
     * When null, createOrUpdatePlanes loads the stored model from AppPrefs and derives the layers
     * and wallpaperType from it.
     */
    public ArrayList<LayerInfo> layerInfos;

    /**
     * Does no GL work; needsRebuild starts true, so the first render builds the planes.
     */
    public WallpaperRenderer(ArrayList<LayerInfo> layerInfos, byte wallpaperType) {
        this.layerInfos = layerInfos;
        this.wallpaperType = wallpaperType;
        layers = new ArrayList<>();
    }


    /**
     * Loads effect atlases asynchronously; each rebuild clears it before queuing new loads.
     */
    public AssetManager assetManager;

    public PerspectiveCamera camera;
    public SpriteBatch modelBatch;
    public Environment rend;
    public ModelBatch r;
    /**
     * Shader provider handed to the ModelBatch; setting its needsClear drops cached shaders on the
     * next lookup.
     */
    public RenderCache rc;
    /**
     * Null means no tilt input, so currentTilt keeps its last value.
     */
    public SensorOrientationListener tiltSensor;
    /**
     * While true, effect layers are not drawn and the settle check in render is skipped.
     */
    public boolean susp = false;
    /**
     * Start time for the elapsed value logged on a texture load failure; create and updateLayers
     * reset it.
     */
    public long t2;

    /**
     * Must run before render and resize, which use the camera, batches and asset manager created
     * here.
     */
    @Override
    public void create() {
        // 1. Creating the render batch
        rc = new RenderCache();
        r = new ModelBatch(rc);
        rend = new Environment();

        // white colour attribute for the environment
        ColorAttribute material = new ColorAttribute(ColorAttribute.AmbientLight);
        material.color.set(1, 1, 1, 1);
        rend.set(material);

        // 80 degree field of view with the viewport in pixels; the camera starts 1045 units in
        // front of the z = 0 plane and looks down -z.
        camera = new PerspectiveCamera(80.0f, (float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight());
        camera.position.set(0, 0, 1045);

        // look at the origin
        camera.lookAt(0.0F, 0.0F, 0.0F);

        camera.near = 1.0f;
        camera.far = 15050f;
        camera.update();

        assetManager = new AssetManager(NoOpProgressListener.INSTANCE);
        // Used only for effect layers; resize sets its projection to pixel coordinates.
        modelBatch = new SpriteBatch();
        t2 = System.currentTimeMillis();
    }

    /**
     * Posted to the GL thread so models are disposed while the context is current and the parallel
     * arrays are not cleared while render iterates them; layerInfos is kept for resume.
     */
    @Override
    public void pause() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                effectLayerIndex = -1;
                for (ModelInstance m2 : models) m2.model.dispose();
                layerStates.clear();
                models.clear();
                offsets.clear();
                layers.clear();
            }
        });
    }

    /**
     * Rebuilds from the kept layerInfos on the GL thread.
     */
    @Override
    public void resume() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                createOrUpdatePlanes();
            }
        });
    }

    /** Set by the preview fragment for its renderer; the drawing does not depend on them. */
    public boolean isPreview = false;
    public float parallaxIntensity = 0f;

    /**
     * While false, render counts frames and after 101 of them restores the flag and runs pause
     * then resume.
     */
    public boolean visible = true;
    public int resumeCounter = 0;

    /**
     * Renders the wallpaper scene to the screen using OpenGL.
     * <p>
     * This method is responsible for clearing the screen, applying tilt-based
     * parallax effects, updating model transformations, resetting the tilt sensor
     * when it settles, and rendering both static and animated parallax layers.
     * It also triggers layer resets and rebuilds when needed.
     */
    @Override
    public void render() {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        // Viewport is reset every frame to the full surface, since a resize can change it.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Alpha blending so transparent texels of upper layers show the layers beneath.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        float dx = 0;
        float dy = 0;
        if (tiltSensor != null) {
            tiltSensor.getOrientation(orientation);

            // Readings are treated as radians and converted to degrees, so the offset mapping
            // below works in degrees.
            orientation[0] = (float) (orientation[0] * 180 / Math.PI);
            orientation[1] = (float) (orientation[1] * 180 / Math.PI);
            orientation[2] = (float) (orientation[2] * 180 / Math.PI);

            float f = smoothing;
            // Exponential smoothing. With smoothing 0.35, a reading of 10 moves currentTilt from 0
            // to 3.5, then to 5.775 on the next frame. Index 2 goes into x, index 1 into y and
            // index 0 into z.
            currentTilt.x = (1 - f) * currentTilt.x + f * orientation[2];
            currentTilt.y = (1 - f) * currentTilt.y + f * orientation[1];
            currentTilt.z = (1 - f) * currentTilt.z + f * orientation[0];
        }

        // In landscape the axes swap: dx comes from the y tilt and dy from the x tilt.
        if (width > height) {
            dx = currentTilt.y - targetTilt.y;
            dy = currentTilt.x - targetTilt.x;
        } else {
            dx = currentTilt.x - targetTilt.x;
            dy = currentTilt.y - targetTilt.y;
        }

        int length = models.size;
        // base is 3.5 * 25 = 87.5 on large screens and 0.7 * 25 = 17.5 otherwise; z = base / (i +
        // 1) gives 17.5 for layer 0 and 8.75 for layer 1.
        float base = (largeScreen ? 3.5f : 0.7f);
        base *= 25;
        for (int i = 0; i < length; i++) {
            float offI = i + 1;
            float z = base / offI;
            Vector3 off = offsets.get(i);
            LayerState state = layerStates.get(i);
            boolean flipX = (xDirection == -1);
            boolean flipY = (yDirection == -1);

            if (!state.isStatic) {
                // Tilt difference maps linearly onto [-range, range] and is clamped at 50 degrees
                // either way. With dx = 10 and rangeX = 100: (50 - 10) / 100 = 0.4, and 0.4 * 200
                // - 100 = -20. The x offset flips on yDirection and the y offset on xDirection.
                off.x = Math.min(1, Math.max(0, flipY ? (50 + dx * 1) / 100f : (50 - dx * 1) / 100f)) * (2 * state.rangeX) - state.rangeX;
                off.y = Math.min(1, Math.max(0, flipX ? (50 + dy * 1) / 100f : (50 - dy * 1) / 100f)) * (2 * state.rangeY) - state.rangeY;
            }
            off.z = state.depth;
            // stabilization logic
            if (i == length - 1 && !susp) {
                boolean isEqual = false;
                if (off.x == (state.rangeX)) isEqual = true;
                if (off.x + (state.rangeX) == 0) isEqual = true;

                if (off.y == (state.rangeY)) {
                    isEqual = true;
                    stableFrames += 30;
                }
                if (off.y + (state.rangeY) == 0) {
                    isEqual = true;
                    stableFrames += 30;
                }
                if (isEqual) {
                    stableFrames++;
                    if (stableFrames > 100) {
                        if (tiltSensor != null) {
                            stableFrames = 0;
                            tiltSensor.reset();
                            if (tiltSensor instanceof GyroListener) {
                                animStart = 1;
                                easeFactor = 0.99f;
                            }
                            // Leaving the loop here keeps the last model's previous transform for
                            // this frame.
                            break;
                        }
                    }
                } else {
                    stableFrames = 0;
                }
            }
            ModelInstance wrapper = models.get(i);
            // Equals depth - z * (1 - easeFactor). At easeFactor 1 the quad sits at its depth; at
            // 0.99 layer 0 (z = 17.5) sits 0.175 further from the camera.
            wrapper.transform.setTranslation(off.x, off.y, (off.z - z) + easeFactor * z);
            wrapper.calculateTransforms();
        }

        if (animStart != 0) {
            long elapsed = System.currentTimeMillis() - animStart;
            // Progress runs from 0 to 1 over 1900 ms after animDelay. The cubic ease-out at
            // progress 0.5 gives 1 - 0.125 = 0.875.
            float progress = elapsed > animDelay ? Math.min(1f, (float) (elapsed - animDelay) / 1900) : 0f;
            float eased = (float) (1 - Math.pow(1 - progress, 3)); // cubic ease-out

            float springDistance = (largeScreen ? 3.5f : 0.7f) * 25;
            // The camera starts springDistance behind baseCameraZ and closes in as eased grows.
            // With 17.5 and eased 0.875 it is 2.1875 units back.
            camera.position.z = baseCameraZ + springDistance - springDistance * eased;

            easeFactor = eased;
            if (progress == 1.0f) {
                animStart = 0;
                easeFactor = 1.0f;
            }
        }
        // Needed after the position change above so the ModelBatch uses the new view.
        camera.update(); // ✅ updates combined matrix

        // Rebuilds after the transforms are set, so new planes draw at their built positions this
        // frame; animStart = 0 cancels any running ease.
        if (needsRebuild) {
            createOrUpdatePlanes();
            needsRebuild = false;
            animStart = 0;
        }

        for (RenderableProvider iLayer : layers) {
            if (iLayer instanceof LayerPlane) {
                LayerPlane layerPlane = (LayerPlane) iLayer;
                try {
                    // Effect layers are skipped while assetManager.update() is false or susp is set.
                    // Any exception in this block skips only this layer for this frame.
                    if (!assetManager.update() || susp) {
                        continue;
                    }
                    if (layerPlane.animation == null) {
                        layerPlane.atlas = assetManager.get(layerPlane.layerPath, TextureAtlas.class);
                        // Once loaded, every atlas region becomes a frame at 30 frames per second.
                        layerPlane.animation = new Animation<TextureRegion>(1 / 30f, layerPlane.atlas.getRegions());
                    }
                    if (layerPlane.scale == 0) {
                        int regionWidth = layerPlane.atlas.getRegions().get(0).getRegionWidth();
                        int regionHeight = layerPlane.atlas.getRegions().get(0).getRegionHeight();
                        // Cover scaling: the larger ratio fills the screen and crops the overflow.
                        // With a 1080 x 1920 screen and a 1000 x 1000 region, scale = max(1.08,
                        // 1.92) = 1.92, giving 1920 x 1920 drawn from left = -420, bottom = 0.
                        layerPlane.scale = Math.max(((float) width / regionWidth), ((float) height / regionHeight));
                        layerPlane.width = layerPlane.scale * regionWidth;
                        layerPlane.height = layerPlane.scale * regionHeight;
                    }
                    float left = -(layerPlane.width - width) / 2;
                    float bottom = -(layerPlane.height - height) / 2;
                    float right = left + layerPlane.width;
                    float top = bottom + layerPlane.height;
                    float originX = layerPlane.width / 2;
                    float originY = layerPlane.height / 2;
                    float drawWidth = layerPlane.width;
                    float drawHeight = layerPlane.height;
                    float x = left;
                    float y = bottom;
                    // A negative width drawn from the right edge mirrors the frame in place; the
                    // origin stays at the centre, so rotation turns about the centre.
                    if (layerPlane.flipHorizontal) {
                        // a flipped x-axel
                        drawWidth = -layerPlane.width;
                        originX = drawWidth / 2;
                        x = right;
                    }
                    if (layerPlane.flipVertical) {
                        // a flipped y-axel
                        drawHeight = -layerPlane.height;
                        originY = drawHeight / 2;
                        y = top;
                    }
                    layerPlane.time += Gdx.graphics.getDeltaTime();

                    // Each effect layer gets its own begin/end, which keeps it ordered between
                    // ModelBatch passes of neighbouring quads.
                    modelBatch.begin();
                    modelBatch.draw(layerPlane.animation.getKeyFrame(layerPlane.time, true), x, y, originX, originY
                            , drawWidth, drawHeight, 1, 1, -1 * layerPlane.rotation);
                    modelBatch.end();
                } catch (Exception ignored) {
                }
            } else {
                // A pass per layer: begin with the camera, collect this layer's renderables with
                // the environment and a shader from the provider, then sort by shader, draw, return
                // the renderables to the pool and restore the GL state.
                r.begin(camera);
                r.render(iLayer, rend);
                r.end();
            }
        }
        // The forced pause and resume rebuild the scene from layerInfos on the GL thread.
        if (!visible) {
            resumeCounter++;
            if (resumeCounter > 100) {
                resumeCounter = 0;
                visible = true;
                pause();
                resume();
            }
        }
    }

    @Override
    public void dispose() {
        // Each model owns its texture through manageDisposable, so disposing the models frees the
        // textures too.
        for (ModelInstance m2 : models) m2.model.dispose();
        models.clear();
        modelBatch.dispose();
        r.dispose();
        assetManager.dispose();
    }

    /**
     * Acts only on a real size change. The camera returns to 1045 because the camera search moved
     * it, and the SpriteBatch gets a pixel projection; the rebuild on the next render reruns the
     * search for the new aspect.
     */
    @Override
    public void resize(int width, int height) {
        if (camera.viewportWidth != width || camera.viewportHeight != height) {
            camera.position.z = baseCameraZ = 1045;
            camera.viewportHeight = height;
            camera.viewportWidth = width;
            modelBatch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
            needsRebuild = true;
        }

    }

    /**
     * Builds one quad of width x height world units centred on the origin at z = depth, textured
     * with texture and alpha-blended; the returned model owns the texture.
     */
    public final ModelInstance buildPlane(float depth, Texture texture, int width, int height) {
        Vector3 f00 = new Vector3();
        Vector3 f10 = new Vector3();
        Vector3 f01 = new Vector3();
        Vector3 f11 = new Vector3();

        Material mat = new Material("Material");

        TextureAttribute texAttr = new TextureAttribute(TextureAttribute.Diffuse);
        texAttr.textureDescription.texture = texture;

        mat.set(new BlendingAttribute(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
        mat.set(texAttr);

        Matrix4 attributesMatrix = new Matrix4();

        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();

        // position, normal and texture coordinates
        Array<VertexAttribute> attributeList = new Array<>();
        // Usage bits 1, 8 and 16 are libGDX's Position, Normal and TextureCoordinates, matching
        // the names the default shader binds.
        attributeList.add(new VertexAttribute(1, 3, "a_position", 0));
        attributeList.add(new VertexAttribute(8, 3, "a_normal", 0));
        attributeList.add(new VertexAttribute(16, 2, "a_texCoord0", 0));
        int attributeCount = attributeList.size;
        VertexAttribute[] attributeArray = new VertexAttribute[attributeCount];
        for (int i = 0; i < attributeCount; i++) {
            attributeArray[i] = attributeList.get(i);
        }
        VertexAttributes attributes = new VertexAttributes(attributeArray);

        // One mesh part "rect" of triangles with the material, in a node of its own.
        MeshPartBuilder partBuilder = modelBuilder.part("rect", GLES20.GL_TRIANGLES, attributes, mat);

        // ==== corner positions ====

        final float hw = width / 2, hh = height / 2;
        f00.set(-hw, -hh, depth);
        f10.set(hw, -hh, depth);
        f11.set(hw, hh, depth);
        f01.set(-hw, hh, depth);

        // Now emit triangles
        Vector3 normal = new Vector3(0, 0, -1);
        partBuilder.setUVRange(0.0F, 0.0F, 1.0F, 1.0F);
        MeshPartBuilder.VertexInfo v00 = new MeshPartBuilder.VertexInfo();
        v00.set(f00, normal, null, null);
        // V runs 0 at the top edge and 1 at the bottom, so the image appears upright.
        v00.setUV(0.0F, 1.0F);
        MeshPartBuilder.VertexInfo v10 = new MeshPartBuilder.VertexInfo();
        v10.set(f10, normal, null, null);
        v10.setUV(1.0F, 1.0F);
        MeshPartBuilder.VertexInfo v11 = new MeshPartBuilder.VertexInfo();
        v11.set(f11, normal, null, null);
        v11.setUV(1.0F, 0.0F);
        MeshPartBuilder.VertexInfo v01 = new MeshPartBuilder.VertexInfo();
        v01.set(f01, normal, null, null);
        v01.setUV(0.0F, 0.0F);

        // Corners go counterclockwise as seen from +z, where the camera sits, giving two triangles
        // facing it.
        partBuilder.rect(v00, v10, v11, v01);

        // The mesh is sized exactly to the collected vertices and indices.
        Model meshBuilder = modelBuilder.end();
        // Registers the texture with the model only once.
        meshBuilder.manageDisposable(texture);

        ModelInstance wrapper = new ModelInstance(meshBuilder);
        wrapper.transform.setTranslation(0, 0, 0);
        return wrapper;
    }


    /**
     * When true, a texture failure skips the delayed retries and goes straight to reloading from
     * the stored model.
     */
    public boolean useFallback = false;
    // ==== CONFIGURATION STATE ====
    public Array<ModelInstance> models = new Array<>();
    public Array<LayerState> layerStates = new Array<>();
    public Array<Vector3> offsets = new Array<>();
    public float smoothing = 0.35f; // tweak this: lower = smoother but slower, higher = snappy


    public int xDirection = 1; // default X-axis direction (1 = normal, -1 = inverted)
    public int yDirection = 1; // default Y-axis direction (1 = normal, -1 = inverted)

    public boolean needsRebuild = true;
    /**
     * Divided by 10 as a multiplier on each layer's x range, so 9 gives 0.9; verticalScale does
     * the same for y.
     */
    public int horizontalScale = 9; // default value
    public int verticalScale = 10;
    /**
     * Settle counter for the last layer; render resets the sensor once it passes 100.
     */
    public long stableFrames = 0L;

    /**
     * Zero means no ease animation is running; otherwise it is the start time in milliseconds.
     */
    public long animStart = 0L;
    /**
     * Camera z that the ease animation returns to; the camera search, resize and updateLayers set
     * it.
     */
    public float baseCameraZ = Float.MIN_VALUE;
    /**
     * 1 keeps layers at their depth; below 1 pushes them back by z * (1 - easeFactor).
     */
    public float easeFactor = 1.0F;
    /**
     * Milliseconds after animStart before the ease progress begins.
     */
    public int animDelay = 0;
    public boolean largeScreen = false;
    public Vector3 currentTilt = new Vector3(0.0F, 0.0F, 0.0F);
    /**
     * Reference tilt; offsets depend on currentTilt minus this.
     */
    public Vector3 targetTilt = new Vector3(0.0F, 0.0F, 0.0F);
    public float[] orientation = new float[3];

    /**
     * Synchronized with updateLayers so layerInfos and wallpaperType are not replaced mid-build.
     * fromStoredModel records whether this call began from the stored model; after a failure that
     * ends retrying, the method calls itself once with layerInfos null, and a failure there stops
     * the recursion.
     */
    public final synchronized void createOrUpdatePlanes() {
        LWPModel lwpModel;
        boolean fromStoredModel = layerInfos == null;
        if (layerInfos == null) {
            lwpModel = AppPrefs.getModel(null);
            if (lwpModel == null) {
                AnalyticsEvents.INSTANCE.logException(new Exception("createOrUpdatePlanes|lwpModel is null"));
                return;
            }
            layerInfos = LwpModelHelperKtKt.createLocalLayerInfo(lwpModel);
            wallpaperType = lwpModel.getWallpaperType();
        }

        if (assetManager != null) {
            // Unloads atlases from the previous build before addEffectLayer queues new ones.
            assetManager.clear();
        }

        //tools for vector operations and ray calculation
        BoundingBox bounds = new BoundingBox();
        Vector3 leftRay = new Vector3(); // hit of the bottom-left pick ray on the plane
        Vector3 rightRay = new Vector3(); // hit of the top-right pick ray on the plane

        // ==== DISPOSE OLD DATA ====
        for (ModelInstance m2 : models) m2.model.dispose();
        models.clear();
        layerStates.clear();
        offsets.clear();
        layers.clear();
        effectLayerIndex = -1;

        // Always true after the clears above.
        if (models.size == 0) {
            int layerCount = layerInfos.size();
            float offX = 0;
            float offY = 0;
            int flX = 0;
            int flY = 0;
            for (int i = 0; i < layerInfos.size(); i++) {
                LayerInfo info = layerInfos.get(i);
                // Type 1 becomes an effect layer; effectLayerIndex ends as the index of the last
                // one.
                if (info.getType() == 1) {
                    effectLayerIndex = i;
                    addEffectLayer(info);
                } else {

                    // Load texture
                    FileHandle file;
                    // Type -6 reads the bundled file data-glacier/<name> through Gdx.files. Other
                    // types read the absolute local path.
                    if (wallpaperType == -6) {
                        file = Gdx.files.internal("data-glacier" + File.separator + info.getName());
                    } else {
                        file = Gdx.files.absolute(info.getLocalPath());
                    }
                    Texture tex;
                    try {
                        // No explicit pixel format and no mipmaps.
                        tex = new Texture(file, null, false);

                    } catch (Exception e) {
                        // retries starts at 2. The first two failures schedule a retry one second
                        // later, dropping it to 1 and then 0. The third logs, sets layerInfos to
                        // null and reloads from the stored model. A success resets it to 2. return
                        // stops the loop, and any planes already built stay until the retry clears
                        // them.
                        if (!useFallback && retries <= 0) {
                            AnalyticsEvents.INSTANCE.logOops(AppPrefs.getString("openFrom", "null"), AppPrefs.getString("wallpaperChangeFrom", "null"), wallpaperType, (System.currentTimeMillis() - t2), retries);
                            AppPrefs.putString("wallpaperChangeFrom", "null");
                            AppPrefs.putString("openFrom", "null");
                            t2 = 0;
                            AnalyticsEvents.INSTANCE.logException(e);
                        }
                        if (!useFallback) {
                            if (retries <= 0) {
                                layerInfos = null;
                                if (!fromStoredModel) createOrUpdatePlanes();
                            } else {
                                // The delay runs on the main looper, and the rebuild is then
                                // posted back to the GL thread.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                createOrUpdatePlanes();
                                            }
                                        });
                                    }
                                }, 1000);
                            }
                            retries--;
                        } else {
                            layerInfos = null;
                            if (!fromStoredModel) createOrUpdatePlanes();
                        }
                        return;
                    }
                    retries = 2;
                    // Layer i sits at z = i, so the z-buffer and draw order both stack later
                    // layers toward the camera.
                    ModelInstance wrapper = buildPlane(i, tex, tex.getWidth(), tex.getHeight());

                    if (i == 0) {
                        // Move camera to a good starting distance
                        Plane leftRayObj = new Plane(new Vector3(0, 0, -1), new Vector3(0, 0, 0));


                        // Get the bounding box of the plane
                        bounds.inf();
                        for (int res = 0, m = wrapper.nodes.size; res < m; res++)
                            wrapper.nodes.get(res).extendBoundingBox(bounds);
                        Vector3 min = bounds.min;
                        Vector3 max = bounds.max;

                        baseCameraZ = camera.position.z;

                        boolean firstPass = true;
                        // Starting from the current camera z, each pass steps 10 units closer.
                        // This shrinks the visible area until both margins between the quad's
                        // bounds and the corner hits reach minSpacing.
                        while (true) {
                            if (!firstPass) {
                                camera.position.set(camera.position.x + 0.0F, camera.position.y + 0.0F, camera.position.z + -10.0F);
                            }
                            camera.update(); // update matrices
                            if (Intersector.intersectRayPlane(camera.getPickRay(0.0F, camera.viewportHeight), leftRayObj, leftRay)) {
                                Intersector.intersectRayPlane(camera.getPickRay(camera.viewportWidth, 0.0F), leftRayObj, rightRay);
                            }
                            float l = Math.min(Math.abs(min.x - leftRay.x), max.x - rightRay.x);
                            float r = Math.min(Math.abs(min.y - leftRay.y), max.y - rightRay.y);

                            if (l >= minSpacing && r >= minSpacing) {
                                baseCameraZ = camera.position.z;
                                // Capped at 200: margins of 150 and 300 give offX = 150 and offY =
                                // 200.
                                offX = Math.min(l, 200);
                                offY = Math.min(r, 200);
                                break;
                            }
                            firstPass = false;
                        }

                        // Ranges shrink linearly with index. With offX = 200 and 4 layers, flX =
                        // 50, so at horizontalScale 9 layers 0 to 3 get rangeX 180, 135, 90 and
                        // 45.
                        flX = (int) (offX / layerCount);
                        flY = (int) (offY / layerCount);
                    }
                    layerStates.add(
                            new LayerState(i,
                                    (offX - i * flX) * ((float) horizontalScale / 10),
                                    (offY - i * flY) * ((float) verticalScale / 10),
                                    info.isStatic())
                    );
                    layers.add(wrapper);
                    models.add(wrapper);
                    offsets.add(new Vector3());
                }
            }
        }
    }

    public int retries = 2;

    public long startTime = 0L;

    /**
     * Setting needsClear empties the provider's cached shader list before the next lookup, so
     * shaders are built anew.
     */
    public static class RenderCache extends DefaultShaderProvider {
        public boolean needsClear = false;

        @Override
        public Shader getShader(Renderable renderable) {
            if (needsClear) {
                shaders.clear();
                needsClear = false;
            }
            return super.getShader(renderable);
        }
    }


    /**
     * Only stores the new layers and flags a rebuild; the build runs on the next render on the GL
     * thread. The camera returns to 1045 so the camera search starts from the same distance.
     */
    public synchronized void updateLayers(ArrayList<LayerInfo> layerInfos, byte wallpaperType) {
        if (camera != null) {
            camera.position.z = baseCameraZ = 1045;
        }
        t2 = System.currentTimeMillis();
        this.layerInfos = layerInfos;
        this.wallpaperType = wallpaperType;
        effectLayerIndex = -1;
        needsRebuild = true;
    }

    public int effectLayerIndex = -1;

    /**
     * Expects an atlas at <localPath>/effect.atlas and queues it without waiting; render polls
     * assetManager.update() until it is ready. Both manager calls lock the manager object.
     */
    public final void addEffectLayer(LayerInfo info) {
        LayerPlane layerPlane = new LayerPlane();
        layerPlane.layerPath = info.getLocalPath() + "/effect.atlas";
        layerPlane.flipHorizontal = info.isFlipHorizontally();
        layerPlane.flipVertical = info.isFlipVertically();
        layerPlane.rotation = info.getRotationAngle();
        AssetManager loader = assetManager;
        String path = layerPlane.layerPath;
        synchronized (loader) {
            loader.load(path, TextureAtlas.class, null);
        }
        layers.add(layerPlane);
        AssetManager listenerOwner = assetManager;
        synchronized (listenerOwner) {
            listenerOwner.setErrorListener(NoOpLoadListener.INSTANCE);
        }
    }
}
