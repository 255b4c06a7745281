package app.wallpaper.scene;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsEvents;
import app.model.folder.LwpModelHelperKt;
import app.util.AppPrefs;

import com.badlogic.gdx.math.Matrix4;
import com.w3d.core.models.LWPModel;
import com.w3d.core.models.LayerInfo;

import f.e.a.g.e;
import f.e.a.i.a.k_2;
import f.e.a.k.n_2;
import f.e.a.k.p.l_2;
import f.e.a.k.q.i;
import f.e.a.l.j_2;
import f.e.a.o.h;
import f.e.a.o.v_2;

import java.io.File;
import java.util.ArrayList;

import k.b0.o_2;
import parallax.LayerState;
import parallax.sensor.orientation.AutoTiltSensor;
import parallax.sensor.orientation.GyroSource;

/**
 * Draws image layers as textured quads whose offsets follow the device tilt, plus atlas-animated
 * effect layers. models, layerStates and offsets are parallel lists: entry k of each belongs to
 * the k-th image layer. layers holds both image and effect layers in layerInfos order.
 */
public class WallpaperRenderer implements f.e.a.b {


    /**
     * Margin, in world units, that the first plane must leave past the visible area on both axes
     * before the camera fit loop in createOrUpdatePlanes stops.
     */
    public float minSpacing = 100.0F;
    public ArrayList<i> layers = new ArrayList<>();

    public class LayerPlane implements i {
        public float scale = 0.0F;
        public float width = 0.0F;
        public float height = 0.0F;
        public float time = 0.0F;

        public String layerPath;
        public f.e.a.k.p.a animation;
        public f.e.a.k.p.k_2 atlas;
        public boolean flipVertical = false;
        public boolean flipHorizontal = false;
        public int rotation = 0;

        @Override
        public void a(f.e.a.o.a<f.e.a.k.q.h> renderables, v_2<f.e.a.k.q.h> pool) {
        }
    }

    public byte wallpaperType;
    public ArrayList<LayerInfo> layerInfos;

    public WallpaperRenderer(ArrayList<LayerInfo> layerInfos, byte wallpaperType) {
        this.layerInfos = layerInfos;
        this.wallpaperType = wallpaperType;
        layers = new ArrayList<>();
    }


    public e assetManager;

    public f.e.a.k.g camera;
    public f.e.a.k.p.j_2 modelBatch;
    public f.e.a.k.q.c rend;
    public f.e.a.k.q.f_2 r;
    public RenderCache rc;
    public GyroSource tiltSensor;
    public boolean susp = false;
    public long t2;

    @Override
    public void create() {
        // 1. Creating the render batch
        rc = new RenderCache();
        r = new f.e.a.k.q.f_2(rc);
        rend = new f.e.a.k.q.c();

        // white colour attribute for the environment
        f.e.a.k.q.k.b material = new f.e.a.k.q.k.b(f.e.a.k.q.k.b.i);
        material.l.c = 1;
        material.l.d = 1;
        material.l.e = 1;
        material.l.f_4 = 1;
        material.l.a();
        rend.c(material);

        k_2 graphics = (k_2) o_2.e_3;
        camera = new f.e.a.k.g(80.0f, (float) graphics.c_3, (float) graphics.d);
        camera.a.s(0, 0, 1045);

        // look at the origin
        j_2 tmp = camera.m;
        tmp.a_4 = 0.0F;
        tmp.b = 0.0F;
        tmp.c = 0.0F;
        tmp.u(camera.a);
        tmp.q();
        if (!camera.m.m()) {
            float dot = camera.m.c(camera.c);
            if (Math.abs(dot - 1.0F) < 1e-09F) {
                camera.c.t(camera.b_3);
                camera.c.r(-1.0F);
            } else if (Math.abs(dot + 1.0F) < 1e-09F) {
                camera.c.t(camera.b_3);
            }
            camera.b_3.t(camera.m);
            camera.m.t(camera.b_3);
            camera.m.b(camera.c);
            camera.m.q();
            camera.c.t(camera.m);
            camera.c.b(camera.b_3);
            camera.c.q();
        }

        camera.h = 1.0f;
        camera.i = 15050f;
        camera.c();

        assetManager = new e(NoOpProgressListener.INSTANCE);
        modelBatch = new f.e.a.k.p.j_2();
        t2 = System.currentTimeMillis();
    }

    @Override
    public void pause() {
        // Clears the three parallel lists and layers together, so the render loop never sees them
        // with different lengths.
        o_2.d_3.p(new Runnable() {
            @Override
            public void run() {
                effectLayerIndex = -1;
                layerStates.clear();
                models.clear();
                offsets.clear();
                layers.clear();
            }
        });
    }

    @Override
    public void resume() {
        o_2.d_3.p(new Runnable() {
            @Override
            public void run() {
                createOrUpdatePlanes();
            }
        });
    }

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
    public void c() {
        k_2 graphics = (k_2) o_2.e_3;
        GLES20.glViewport(0, 0, graphics.c_3, graphics.d);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        float dx = 0;
        float dy = 0;
        if (tiltSensor != null) {
            tiltSensor.getOrientation(orientation);

            // Radians to degrees, so that PI/2 becomes 90. The offset mapping below works in
            // degrees.
            orientation[0] = (float) (orientation[0] * 180 / Math.PI);
            orientation[1] = (float) (orientation[1] * 180 / Math.PI);
            orientation[2] = (float) (orientation[2] * 180 / Math.PI);

            float f = smoothing;
            // Exponential smoothing. With smoothing 0.35, a reading of 10 moves currentTilt from 0
            // to 3.5, then to 5.775 on the next frame. Index 2 goes into a_4, index 1 into b and
            // index 0 into c.
            currentTilt.a_4 = (1 - f) * currentTilt.a_4 + f * orientation[2];
            currentTilt.b = (1 - f) * currentTilt.b + f * orientation[1];
            currentTilt.c = (1 - f) * currentTilt.c + f * orientation[0];
        }

        // Width greater than height swaps which tilt component drives the horizontal offset.
        if (graphics.c_3 > graphics.d) {
            dx = currentTilt.b - targetTilt.b;
            dy = currentTilt.a_4 - targetTilt.a_4;
        } else {
            dx = currentTilt.a_4 - targetTilt.a_4;
            dy = currentTilt.b - targetTilt.b;
        }

        int length = models.b;
        // Per-layer pull-back distance: base is 17.5, or 87.5 on a large screen. Layer 0 gets the
        // full base and layer 1 gets half, so 17.5 and 8.75.
        float base = (largeScreen ? 3.5f : 0.7f);
        base *= 25;
        for (int i = 0; i < length; i++) {
            float offI = i + 1;
            float z = base / offI;
            j_2 off = offsets.get(i);
            LayerState state = layerStates.get(i);
            boolean flipX = (xDirection == -1);
            boolean flipY = (yDirection == -1);

            if (!state.isStatic) {
                // Maps the tilt into [-range, +range] and clamps it there. dx 0 gives 0.5, which
                // is offset 0. dx 50 gives 0, which is -rangeX. dx -50 gives +rangeX. A direction
                // of -1 mirrors the mapping. Static layers keep their previous offset.
                off.a_4 = Math.min(1, Math.max(0, flipY ? (50 + dx * 1) / 100f : (50 - dx * 1) / 100f)) * (2 * state.rangeX) - state.rangeX;
                off.b = Math.min(1, Math.max(0, flipX ? (50 + dy * 1) / 100f : (50 - dy * 1) / 100f)) * (2 * state.rangeY) - state.rangeY;
            }
            off.c = state.depth;
            // stabilization logic
            if (i == length - 1 && !susp) {
                boolean isEqual = false;
                if (off.a_4 == (state.rangeX)) isEqual = true;
                if (off.a_4 + (state.rangeX) == 0) isEqual = true;

                // A pinned vertical offset adds 31 per frame, so the reset fires on the 4th frame
                // (124 > 100). A horizontal pin alone needs 101 frames.
                if (off.b == (state.rangeY)) {
                    isEqual = true;
                    stableFrames += 30;
                }
                if (off.b + (state.rangeY) == 0) {
                    isEqual = true;
                    stableFrames += 30;
                }
                if (isEqual) {
                    stableFrames++;
                    if (stableFrames > 100) {
                        if (tiltSensor != null) {
                            stableFrames = 0;
                            tiltSensor.reset();
                            if (tiltSensor instanceof AutoTiltSensor) {
                                animStart = 1;
                                easeFactor = 0.99f;
                            }
                            // Leaves the loop before the last layer's transform is updated, so
                            // that layer keeps last frame's position for this frame.
                            break;
                        }
                    }
                } else {
                    // Any frame that is not pinned restarts the count.
                    stableFrames = 0;
                }
            }
            f.e.a.k.q.g wrapper = models.get(i);
            // With easeFactor 1 the layer sits at its depth. With easeFactor 0 it is pulled back
            // by z. For example, layer 0 on a small screen with depth 0 sits at -17.5.
            wrapper.e.p(off.a_4, off.b, (off.c - z) + easeFactor * z);
            wrapper.b();
        }

        if (animStart != 0) {
            long elapsed = System.currentTimeMillis() - animStart;
            // progress stays 0 for animDelay ms, then rises linearly over 1900 ms. Ease-out
            // example: progress 0.5 gives 1 - 0.5³ = 0.875.
            float progress = elapsed > animDelay ? Math.min(1f, (float) (elapsed - animDelay) / 1900) : 0f;
            float eased = (float) (1 - Math.pow(1 - progress, 3)); // cubic ease-out

            float springDistance = (largeScreen ? 3.5f : 0.7f) * 25;
            // Starts springDistance past baseCameraZ and ends exactly at baseCameraZ when eased
            // reaches 1. springDistance uses the same 17.5 or 87.5 as base above.
            camera.a.c = baseCameraZ + springDistance - springDistance * eased;

            easeFactor = eased;
            // Math.min clamps progress to exactly 1.0, so this equality is reachable.
            if (progress == 1.0f) {
                animStart = 0;
                easeFactor = 1.0f;
            }
        }
        camera.c(); // ✅ updates combined matrix

        // The rebuild runs after the camera update and before any layer is drawn this frame. It
        // also cancels a running spring animation.
        if (needsRebuild) {
            createOrUpdatePlanes();
            needsRebuild = false;
            animStart = 0;
        }

        for (i iLayer : layers) {
            if (iLayer instanceof LayerPlane) {
                LayerPlane layerPlane = (LayerPlane) iLayer;
                try {
                    // Effect layers are skipped while assetManager.F() is false or susp is set.
                    // Any exception in this block skips only this layer for this frame.
                    if (!assetManager.F() || susp) {
                        continue;
                    }
                    if (layerPlane.animation == null) {
                        layerPlane.atlas = assetManager.t(layerPlane.layerPath, f.e.a.k.p.k_2.class);
                        // 1/30 s per atlas frame. The animation is created once per LayerPlane and
                        // is sampled with looping on.
                        layerPlane.animation = new f.e.a.k.p.a<>(1 / 30f, layerPlane.atlas.d);
                    }
                    if (layerPlane.scale == 0) {
                        int width = layerPlane.atlas.d.get(0).f;
                        int height = layerPlane.atlas.d.get(0).g;
                        // Cover scaling: the larger ratio is used so the frame fills the screen on
                        // both axes. A 1080x1920 screen with a 540x1280 frame gives max(2, 1.5) =
                        // 2, so the frame becomes 1080x2560. The scale is cached, but a resize
                        // rebuilds layers with fresh LayerPlanes, so it is recomputed.
                        layerPlane.scale = Math.max(((float) graphics.c_3 / width), ((float) graphics.d / height));
                        layerPlane.width = layerPlane.scale * width;
                        layerPlane.height = layerPlane.scale * height;
                    }
                    // Centers the oversized frame. With the example above, left is 0 and bottom is
                    // -(2560-1920)/2 = -320.
                    float left = -(layerPlane.width - graphics.c_3) / 2;
                    float bottom = -(layerPlane.height - graphics.d) / 2;
                    float right = left + layerPlane.width;
                    float top = bottom + layerPlane.height;
                    float originX = right / 2;
                    float originY = top / 2;
                    float drawWidth = layerPlane.width;
                    float drawHeight = layerPlane.height;
                    float x = left;
                    float y = bottom;
                    // Mirroring uses a negative size drawn from the opposite edge.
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
                    layerPlane.time += graphics.f();

                    modelBatch.b();
                    modelBatch.l((l_2) layerPlane.animation.a(layerPlane.time, true), x, y, originX, originY
                            , drawWidth, drawHeight, 1, 1, -1 * layerPlane.rotation);
                    modelBatch.e();
                } catch (Exception ignored) {
                }
            } else {
                // r.a marks a pass in progress. It is set just below and cleared at the end of
                // this branch, so it must be null on entry.
                if (r.a != null) {
                    throw new h("Call end() first.");
                }
                r.a = camera;
                if (r.e) {
                    f.e.a.k.q.q.h context = r.d;
                    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                    context.e = 0;
                    GLES20.glDepthMask(true);
                    context.h = true;
                    GLES20.glDisable(GLES20.GL_BLEND);
                    context.b = false;
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                    context.d = 0;
                    context.c = 0;
                    context.i = 0;
                    f.e.a.k.q.q.d textureBinder = (f.e.a.k.q.q.d) context.a;
                    for (int i = 0; i < textureBinder.b; i++) {
                        textureBinder.d[i] = null;
                        int[] units = textureBinder.e;
                        if (units != null) {
                            units[i] = 0;
                        }
                    }
                }

                // Only renderables appended by this layer, from offset onward, get the environment
                // and a shader assigned here.
                int offset = r.c.b;
                iLayer.a(r.c, r.b);
                for (int i = offset; i < r.c.b; i++) {
                    f.e.a.k.q.h renderable = (f.e.a.k.q.h) r.c.get(i);
                    renderable.d = rend;
                    renderable.f = r.f.a(renderable);
                }

                r.g.a_4 = r.a;
                // Sorting groups renderables by shader, so the loop below switches shaders only
                // when the shader changes. Each shader is opened with k and closed with e exactly
                // once per run.
                r.c.sort(r.g);

                // render
                f.e.a.k.q.j_2 currentShader = null;
                for (int i = 0; i < r.c.b; i++) {
                    f.e.a.k.q.h renderable = (f.e.a.k.q.h) r.c.get(i);
                    if (currentShader != renderable.f) {
                        if (currentShader != null) currentShader.e();
                        currentShader = renderable.f;
                        currentShader.k(r.a, r.d);
                    }
                    currentShader.c(renderable);
                }
                if (currentShader != null) currentShader.e();
                // Flush data to 3D pool
                f.e.a.k.q.f_2.a renderablePool = r.b;
                f.e.a.o.a releaseObjects = renderablePool.d;
                if (releaseObjects == null) throw new IllegalArgumentException("objects cannot be null.");
                f.e.a.o.a freeObjects = renderablePool.c;
                int max = renderablePool.a;
                // Returned objects go back to the free list only while it holds fewer than max.
                // Objects past that are reset but not kept.
                for (int i = 0; i < releaseObjects.b; i++) {
                    Object obj = releaseObjects.get(i);
                    if (obj == null) continue;
                    if (freeObjects.b < max) freeObjects.a(obj);
                    if (obj instanceof v_2.a) ((v_2.a) obj).reset();
                }
                // b records the largest free-list size seen so far.
                renderablePool.b = Math.max(renderablePool.b, freeObjects.b);
                renderablePool.d.clear();

                // restoring default condition
                r.c.clear();
                if (r.e) {
                    f.e.a.k.q.q.h rc = r.d;
                    if (rc.e != 0) GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                    if (!rc.h) GLES20.glDepthMask(true);
                    if (rc.b) GLES20.glDisable(GLES20.GL_BLEND);
                    if (rc.i > 0) GLES20.glDisable(GLES20.GL_CULL_FACE);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                }
                r.a = null;
            }
        }
        // While visible is false, forces one pause and resume cycle every 101 frames. visible is
        // set back to true first, so the cycle happens once.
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
    }

    @Override
    public void e(int width, int height) {
        // Only an actual size change resets the camera distance to 1045 and requests a rebuild on
        // the next frame.
        if (camera.j != width || camera.k_3 != height) {
            camera.a.c = baseCameraZ = 1045;
            camera.k_3 = height;
            camera.j = width;
            needsRebuild = true;
        }

    }

    /**
     * Builds one quad of width x height centered on the origin at z = depth, with a blended
     * texture material. hw and hh come from integer division, so an odd width of 1081 gives hw
     * 540.
     */
    public final f.e.a.k.q.g buildPlane(float depth, f.e.a.k.j_2 texture, int width, int height) {
        j_2 f00 = new j_2();
        j_2 f10 = new j_2();
        j_2 f01 = new j_2();
        j_2 f11 = new j_2();

        f.e.a.k.q.d mat = new f.e.a.k.q.d("Material");

        f.e.a.k.q.k.j_2 texAttr = new f.e.a.k.q.k.j_2(f.e.a.k.q.k.j_2.d_3);
        texAttr.l.a = texture;

        mat.c(new f.e.a.k.q.k.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
        mat.c(texAttr);

        f.e.a.o.a<f.e.a.k.q.q.e> meshParts = new f.e.a.o.a<>();
        Matrix4 attributesMatrix = new Matrix4();

        f.e.a.k.q.e meshBuilder = new f.e.a.k.q.e();

        meshParts.clear();

        // position, normal and texture coordinates
        f.e.a.o.a<n_2> attributeList = new f.e.a.o.a<>();
        attributeList.a(new n_2(1, 3, "a_position", 0));
        attributeList.a(new n_2(8, 3, "a_normal", 0));
        attributeList.a(new n_2(16, 2, "a_texCoord0", 0));
        int attributeCount = attributeList.b;
        n_2[] attributeArray = new n_2[attributeCount];
        for (int i = 0; i < attributeCount; i++) {
            attributeArray[i] = (n_2) attributeList.get(i);
        }
        f.e.a.k.o_2 attributes = new f.e.a.k.o_2(attributeArray);

        f.e.a.k.q.q.e partBuilder = null;
        for (f.e.a.k.q.q.e mpb : meshParts) {
            if (mpb.g.equals(attributes) && mpb.K < 16383) {
                partBuilder = mpb;
                break;
            }
        }

        if (partBuilder == null) {
            partBuilder = new f.e.a.k.q.q.e();
            if (partBuilder.g != null) {
                throw new RuntimeException("Call end() first");
            }
            partBuilder.g = attributes;
            partBuilder.h.b = 0;
            partBuilder.i.b = 0;
            partBuilder.w.clear();
            partBuilder.k = 0;
            partBuilder.K = -1;
            partBuilder.l = 0;
            partBuilder.v = null;
            int stride = attributes.b / 4;
            partBuilder.j = stride;
            float[] vertex = partBuilder.F;
            if (vertex == null || vertex.length < stride) {
                partBuilder.F = new float[stride];
            }
            n_2 position = attributes.a(1);
            if (position == null) {
                throw new h("Cannot build mesh without position attribute");
            }
            partBuilder.m = position.e / 4;
            partBuilder.n = position.b;
            n_2 attribute = attributes.a(8);
            partBuilder.o = attribute == null ? -1 : attribute.e / 4;
            attribute = attributes.a(256);
            partBuilder.p = attribute == null ? -1 : attribute.e / 4;
            attribute = attributes.a(128);
            partBuilder.q = attribute == null ? -1 : attribute.e / 4;
            attribute = attributes.a(2);
            partBuilder.r = attribute == null ? -1 : attribute.e / 4;
            partBuilder.s = attribute == null ? 0 : attribute.b;
            attribute = attributes.a(4);
            partBuilder.t = attribute == null ? -1 : attribute.e / 4;
            attribute = attributes.a(16);
            partBuilder.u = attribute == null ? -1 : attribute.e / 4;
            partBuilder.y = false;
            partBuilder.x.c(f.e.a.k.a.a_4);
            partBuilder.d(null);
            partBuilder.c(null);
            partBuilder.z = -1;
            partBuilder.J.m();
            meshParts.a(partBuilder);
        }

        f.e.a.k.q.n.b meshpart = new f.e.a.k.q.n.b();
        if (partBuilder.g == null) {
            throw new RuntimeException("Call begin() first");
        }
        partBuilder.a();
        partBuilder.v = meshpart;
        meshpart.b = "rect";
        meshpart.c = GLES20.GL_TRIANGLES;
        partBuilder.z = GLES20.GL_TRIANGLES;
        partBuilder.w.a(meshpart);
        partBuilder.y = false;
        partBuilder.x.c(f.e.a.k.a.a_4);
        partBuilder.d(null);
        partBuilder.c(null);

        f.e.a.k.q.n.c node = new f.e.a.k.q.n.c();
        meshBuilder.b_3.a(node);
        node.a_4 = "node" + meshBuilder.b_3.b;
        node.i.a(new f.e.a.k.q.n.f_2(meshpart, mat));

        // ==== corner positions ====

        final float hw = width / 2, hh = height / 2;
        f00.s(-hw, -hh, depth);
        f10.s(hw, -hh, depth);
        f11.s(hw, hh, depth);
        f01.s(-hw, hh, depth);

        // Now emit triangles
        j_2 normal = new j_2(0, 0, -1);
        partBuilder.b(0.0F, 0.0F, 1.0F, 1.0F);
        f.e.a.k.q.q.f_2 v00 = partBuilder.b;
        v00.a(f00, normal, null, null);
        // v runs from 1 at the bottom corners to 0 at the top ones, so the image is not upside
        // down.
        v00.b(0.0F, 1.0F);
        f.e.a.k.q.q.f_2 v10 = partBuilder.c;
        v10.a(f10, normal, null, null);
        v10.b(1.0F, 1.0F);
        f.e.a.k.q.q.f_2 v11 = partBuilder.d_3;
        v11.a(f11, normal, null, null);
        v11.b(1.0F, 0.0F);
        f.e.a.k.q.q.f_2 v01 = partBuilder.e;
        v01.a(f01, normal, null, null);
        v01.b(0.0F, 0.0F);

        // make room for four more vertices
        f.e.a.o.e vertices = partBuilder.h;
        // Reserves room for four vertices of j floats each before they are added.
        int additionalCapacity = partBuilder.j * 4;
        if (additionalCapacity < 0) {
            throw new IllegalArgumentException("additionalCapacity must be >= 0: " + additionalCapacity);
        }
        int needed = vertices.b + additionalCapacity;
        if (needed > vertices.a_4.length) {
            vertices.c(Math.max(8, needed));
        }
        short i00 = partBuilder.f(v00);
        short i10 = partBuilder.f(v10);
        short i11 = partBuilder.f(v11);
        short i01 = partBuilder.f(v01);
        int primitiveType = partBuilder.z;
        if (primitiveType == GLES20.GL_TRIANGLES) {
            // Two triangles: 00-10-11 and 11-01-00.
            partBuilder.i.b(6);
            partBuilder.i.a(i00);
            partBuilder.i.a(i10);
            partBuilder.i.a(i11);
            partBuilder.i.a(i11);
            partBuilder.i.a(i01);
            partBuilder.i.a(i00);
        } else if (primitiveType == GLES20.GL_LINES) {
            partBuilder.i.b(8);
            partBuilder.i.a(i00);
            partBuilder.i.a(i10);
            partBuilder.i.a(i10);
            partBuilder.i.a(i11);
            partBuilder.i.a(i11);
            partBuilder.i.a(i01);
            partBuilder.i.a(i01);
            partBuilder.i.a(i00);
        } else {
            if (primitiveType != GLES20.GL_POINTS) {
                throw new h("Incorrect primitive type");
            }
            partBuilder.i.b(4);
            partBuilder.i.a(i00);
            partBuilder.i.a(i10);
            partBuilder.i.a(i11);
            partBuilder.i.a(i01);
        }

        // build a mesh for every part builder
        for (f.e.a.k.q.q.e builder : meshParts) {
            // The mesh is sized exactly to the collected vertices and indices. The checks below
            // throw if it is too small.
            f.e.a.k.f_2 mesh = new f.e.a.k.f_2(true, builder.h.b / builder.j, builder.i.b, builder.g);
            builder.a();
            f.e.a.k.o_2 builderAttributes = builder.g;
            if (builderAttributes == null) {
                throw new h("Call begin() first");
            }
            if (!builderAttributes.equals(mesh.t())) {
                throw new h("Mesh attributes don't match");
            }
            if (mesh.b.h() * builder.j < builder.h.b) {
                throw new h("Mesh can't hold enough vertices: " + mesh.b.h() + " * " + builder.j + " < " + builder.h.b);
            }
            if (mesh.c.q() < builder.i.b) {
                throw new h("Mesh can't hold enough indices: " + mesh.c.q() + " < " + builder.i.b);
            }
            mesh.b.i(builder.h.a_4, 0, builder.h.b);
            mesh.c.p(builder.i.a_4, 0, builder.i.b);
            for (f.e.a.k.q.n.b part : builder.w) {
                part.f = mesh;
            }
            builder.w.clear();
            builder.g = null;
            builder.h.b = 0;
            builder.i.b = 0;
        }
        meshParts.clear();
        meshBuilder.a_4.clear();
        meshBuilder.d.clear();
        meshBuilder.e.clear();
        for (f.e.a.k.q.n.c child : meshBuilder.b_3) {
            f.e.a.k.q.q.g.a(meshBuilder, child);
        }
        // Registers the texture with the builder only once.
        if (!meshBuilder.f_4.c(texture, true)) {
            meshBuilder.f_4.a(texture);
        }

        f.e.a.k.q.g wrapper = new f.e.a.k.q.g(meshBuilder);
        wrapper.e.p(0, 0, 0);
        return wrapper;
    }


    public boolean useFallback = false;
    // ==== CONFIGURATION STATE ====
    public f.e.a.o.a<f.e.a.k.q.g> models = new f.e.a.o.a<>();
    public f.e.a.o.a<LayerState> layerStates = new f.e.a.o.a<>();
    public f.e.a.o.a<j_2> offsets = new f.e.a.o.a<>();
    public float smoothing = 0.35f; // tweak this: lower = smoother but slower, higher = snappy


    public int xDirection = 1; // default X-axis direction (1 = normal, -1 = inverted)
    public int yDirection = 1; // default Y-axis direction (1 = normal, -1 = inverted)

    public boolean needsRebuild = true;
    public int horizontalScale = 9; // default value
    public int verticalScale = 10;
    public long stableFrames = 0L;

    public long animStart = 0L;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one. It stays until a
     * resize, updateLayers or the camera fit sets a real distance.
     */
    public float baseCameraZ = Float.MIN_VALUE;
    public float easeFactor = 1.0F;
    public int animDelay = 0;
    public boolean largeScreen = false;
    public j_2 currentTilt = new j_2(0.0F, 0.0F, 0.0F);
    public j_2 targetTilt = new j_2(0.0F, 0.0F, 0.0F);
    public float[] orientation = new float[3];

    /**
     * Synchronized with updateLayers. If no LWPModel is stored, it logs and returns with all layer
     * lists still populated from before.
     */
    public final synchronized void createOrUpdatePlanes() {
        LWPModel lwpModel;
        if (layerInfos == null) {
            lwpModel = AppPrefs.getModel(null);
            if (lwpModel == null) {
                AnalyticsEvents.INSTANCE.logException(new Exception("createOrUpdatePlanes|lwpModel is null"));
                return;
            }
            layerInfos = LwpModelHelperKt.createLocalLayerInfo(lwpModel);
            wallpaperType = lwpModel.getWallpaperType();
        }

        if (assetManager != null) {
            assetManager.l();
        }

        //tools for vector operations and ray calculation
        f.e.a.l.l.a bounds = new f.e.a.l.l.a();
        j_2 leftRay = new j_2(); // hit of the bottom-left pick ray on the plane
        j_2 rightRay = new j_2(); // hit of the top-right pick ray on the plane

        // ==== DISPOSE OLD DATA ====
        for (f.e.a.k.q.g m2 : models) m2.d.dispose();
        models.clear();
        layerStates.clear();
        offsets.clear();
        layers.clear();
        // Disposes old meshes before clearing, so rebuilds do not keep GPU resources alive.
        effectLayerIndex = -1;

        // Always true here, because models was just cleared.
        if (models.b == 0) {
            int layerCount = layerInfos.size();
            float offX = 0;
            float offY = 0;
            int flX = 0;
            int flY = 0;
            for (int i = 0; i < layerInfos.size(); i++) {
                LayerInfo info = layerInfos.get(i);
                // Type 1 entries become effect layers and get no model, state or offset. The
                // parallel lists therefore skip them, while i still counts every entry.
                if (info.getType() == 1) {
                    effectLayerIndex = i;
                    addEffectLayer(info);
                } else {

                    // Load texture
                    f.e.a.j.a file;
                    // Type -6 reads the bundled file data-glacier/<name> through o_2.g_3. Other
                    // types read the absolute local path.
                    if (wallpaperType == -6) {
                        file = ((f.e.a.i.a.g) o_2.g_3).c("data-glacier" + File.separator + info.getName());
                    } else {
                        file = new f.e.a.i.a.f_2(null, info.getLocalPath(), f.e.a.d.a.Absolute);
                    }
                    f.e.a.k.j_2 tex;
                    try {
                        tex = new f.e.a.k.j_2(file, null, false);

                    } catch (Exception e) {
                        // Failure is logged only when no retries remain and useFallback is off.
                        if (!useFallback && retries <= 0) {
                            AnalyticsEvents.INSTANCE.logOops(AppPrefs.getString("openFrom", "null"), AppPrefs.getString("wallpaperChangeFrom", "null"), wallpaperType, (System.currentTimeMillis() - t2), retries);
                            AppPrefs.putString("wallpaperChangeFrom", "null");
                            AppPrefs.putString("openFrom", "null");
                            t2 = 0;
                            AnalyticsEvents.INSTANCE.logException(e);
                        }
                        if (!useFallback) {
                            // Two delayed retries 1000 ms apart on the main looper. After that,
                            // layerInfos is dropped and planes are rebuilt from the stored model.
                            // With useFallback set, it falls back immediately.
                            if (retries <= 0) {
                                layerInfos = null;
                                createOrUpdatePlanes();
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        createOrUpdatePlanes();
                                    }
                                }, 1000);
                            }
                            retries--;
                        } else {
                            layerInfos = null;
                            createOrUpdatePlanes();
                        }
                        return;
                    }
                    // Any successful texture load restores the retry budget.
                    retries = 2;
                    // Depth equals the entry index, so planes sit at z = 0, 1, 2, and so on.
                    f.e.a.k.q.g wrapper = buildPlane(i, tex, tex.y(), tex.x());

                    // Camera fitting and offX/offY only run when entry 0 is an image layer.
                    // Otherwise every range below is 0.
                    if (i == 0) {
                        // Move camera to a good starting distance
                        f.e.a.l.f_2 leftRayObj = new f.e.a.l.f_2(new j_2(0, 0, -1), new j_2(0, 0, 0));


                        // Get the bounding box of the plane
                        bounds.m();
                        for (int res = 0, m = wrapper.b.b; res < m; res++)
                            wrapper.b.get(res).e(bounds);
                        j_2 min = bounds.a_4;
                        j_2 max = bounds.b;

                        // Starts from the current camera distance and steps 10 units closer on
                        // each pass until both margins reach minSpacing.
                        baseCameraZ = camera.a.c;

                        boolean firstPass = true;
                        while (true) {
                            if (!firstPass) {
                                camera.a.s(camera.a.a_4 + 0.0F, camera.a.b + 0.0F, camera.a.c + -10.0F);
                            }
                            camera.c(); // update matrices
                            if (f.e.a.l.c.a(camera.a(0.0F, camera.k_3), leftRayObj, leftRay)) {
                                f.e.a.l.c.a(camera.a(camera.j, 0.0F), leftRayObj, rightRay);
                            }
                            // Margins between the plane's bounds and the visible corners. Each is
                            // capped at 200 as the layer's maximum travel.
                            float l = Math.min(Math.abs(min.a_4 - leftRay.a_4), max.a_4 - rightRay.a_4);
                            float r = Math.min(Math.abs(min.b - leftRay.b), max.b - rightRay.b);

                            if (l >= minSpacing && r >= minSpacing) {
                                baseCameraZ = camera.a.c;
                                offX = Math.min(l, 200);
                                offY = Math.min(r, 200);
                                break;
                            }
                            firstPass = false;
                        }

                        // Per-layer step. With offX 200 and 4 entries, flX is 50.
                        flX = (int) (offX / layerCount);
                        flY = (int) (offY / layerCount);
                    }
                    // Deeper entries move less. With offX 200, flX 50 and horizontalScale 9, the
                    // ranges are 180, 135, 90 and 45.
                    layerStates.a(
                            new LayerState(i,
                                    (offX - i * flX) * ((float) horizontalScale / 10),
                                    (offY - i * flY) * ((float) verticalScale / 10),
                                    info.isStatic())
                    );
                    layers.add(wrapper);
                    models.a(wrapper);
                    offsets.a(new j_2());
                }
            }
        }
    }

    public int retries = 2;

    public long startTime = 0L;

    /**
     * Setting needsClear empties the cache once, just before the next lookup.
     */
    public static class RenderCache extends f.e.a.k.q.q.c {
        public boolean needsClear = false;

        @Override
        public f.e.a.k.q.j_2 a(f.e.a.k.q.h renderable) {
            // Cleared lazily on the render path rather than where the flag is set.
            if (needsClear) {
                a.clear();
                needsClear = false;
            }
            return super.a(renderable);
        }
    }


    /**
     * Records the new input only. Planes are rebuilt by the next render call through needsRebuild.
     */
    public synchronized void updateLayers(ArrayList<LayerInfo> layerInfos, byte wallpaperType) {
        if (camera != null) {
            camera.a.c = baseCameraZ = 1045;
        }
        t2 = System.currentTimeMillis();
        this.layerInfos = layerInfos;
        this.wallpaperType = wallpaperType;
        effectLayerIndex = -1;
        needsRebuild = true;
    }

    public int effectLayerIndex = -1;

    public final void addEffectLayer(LayerInfo info) {
        LayerPlane layerPlane = new LayerPlane();
        // The effect atlas is expected at effect.atlas inside the layer's local directory.
        layerPlane.layerPath = info.getLocalPath() + "/effect.atlas";
        layerPlane.flipHorizontal = info.isFlipHorizontally();
        layerPlane.flipVertical = info.isFlipVertically();
        layerPlane.rotation = info.getRotationAngle();
        e loader = assetManager;
        String path = layerPlane.layerPath;
        // Both assetManager calls lock assetManager itself.
        synchronized (loader) {
            loader.A(path, f.e.a.k.p.k_2.class, null);
        }
        layers.add(layerPlane);
        e listenerOwner = assetManager;
        synchronized (listenerOwner) {
            listenerOwner.i = NoOpLoadListener.INSTANCE;
        }
    }
}
