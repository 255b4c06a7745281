/*
 * Draws up to three stacked image layers as textured quads with OpenGL ES 2.0 and shifts them by
 * device orientation to give a parallax effect. onSurfaceCreated sets GL state and builds a plain
 * program and a mask program whose fragment shader displaces lookups by a depth map. It also
 * creates three base and three mask texture names and clears the loaded flag. onSurfaceChanged
 * sets the viewport, frustum, camera and scale, and takes a new orientation reference. onDrawFrame
 * first decodes and uploads the layer bitmaps, then on each later frame reads the orientation,
 * advances the tilt and draws every layer in list order, all through shared matrices, gyro value
 * and texture arrays.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import app.wallpaper.render.GyroState;
import app.sensor.SensorOrientationListener;
import app.scale.ScaleConfig;

import com.w3d.core.models.LayerInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LayerRenderer implements GLSurfaceView.Renderer {
    /**
     * A direct, native-order copy of vertices. The attribute pointers read x,y,z from position 0
     * and u,v from position 3, each with a 20-byte stride (five floats).
     */
    public FloatBuffer vertexBuffer;

    /**
     * Three texture names each, one per layer index 0 to 2, created in onSurfaceCreated and filled
     * by loadTextures, so layer indexes must stay below 3.
     */
    public int[] baseTextures;
    public int[] maskTextures;
    /**
     * Factor that turns gyro readings into translations. onSurfaceChanged replaces it with
     * ScaleConfig.ratio, or with 0.012 when there are no layers.
     */
    public float scale = .012F;
    public int program;
    public int posLoc;
    public int texCoordLoc;
    public int mvpLoc;
    public int textureLoc;
    public int maskProgram;
    public int maskPosLoc;
    public int maskTexCoordLoc;
    public int maskMvpLoc;
    public int maskTextureLoc;
    public int depthTextureLoc;
    public int gyroLoc;
    public boolean loaded = false;
    /**
     * Height of the bitmap last uploaded into each texture. An equal height sends the next upload
     * through texSubImage2D into the existing storage; any other height goes through texImage2D,
     * which allocates anew.
     */
    public int[] baseHeights = {0, 0, 0};
    public int[] maskHeights = {0, 0, 0};
    /**
     * Per-layer parallax factor filled by loadTextures. It multiplies the gyro shift, so a layer
     * at 0.4 moves eight times as far as one at 0.05.
     */
    public float[] depths;

    public final float[] projectionMatrix = new float[16];

    public final float[] viewMatrix = new float[16];

    public final float[] mvpMatrix = new float[16];

    /**
     * Also serves as scratch space while drawLayer and drawMaskedLayer build the MVP product.
     */
    public final float[] modelMatrix = new float[16];

    public final float[] vertices = {

            // two triangles, each vertex: x, y, z, u, v
            -1.0F, 1.0F, 0.0F, 0.0F, 0.0F,
            -1.0F, -1.0F, 0.0F, 0.0F, 1.0F,
            1.0F, 1.0F, 0.0F, 1.0F, 0.0F,

            -1.0F, -1.0F, 0.0F, 0.0F, 1.0F,
            1.0F, -1.0F, 0.0F, 1.0F, 1.0F,
            1.0F, 1.0F, 0.0F, 1.0F, 0.0F


    };

    /**
     * Indexed by layer: layer 0 sits farthest back at z -2 and is scaled most, while layer 2 sits
     * at z 0 and is scaled least.
     */
    public final float[] layerScales = {2.28F, 1.85F, 1.42F};
    public final float[] layerOffsets = {-2.0F, -1.0F, 0.0F};

    /**
     * Eye distance on z, set to 3.25 in onSurfaceChanged; onDrawFrame moves the eye closer by the
     * gyro magnitude.
     */
    public float cameraZ;

    public ArrayList<LayerInfo> layers;

    public FrameListener listener;

    public float frustumLeft;
    public float frustumRight;
    public float frustumBottom;
    public float frustumTop;
    /**
     * Orientation source. While it is null, every frame uses a default GyroState.
     */
    public SensorOrientationListener provider = null;


    /**
     * When rotating is set, onDrawFrame advances angle by angleStep each frame and derives tilt
     * from it; otherwise tilt stays 0.
     */
    public boolean rotating = false;
    public GyroState gyro = new GyroState();
    public float angle = 0F;
    public float angleStep = 0F;
    public float tilt = 0F;

    /**
     * When layers are given and ScaleConfig.ratio is above 0.012, ScaleConfig.setRatio(100) is
     * called. onSurfaceChanged repeats this check before copying the ratio into scale.
     */
    public LayerRenderer(ArrayList<LayerInfo> layers) {
        this.layers = layers;
        if (layers != null) {
            if (ScaleConfig.ratio > 0.0120F) {
                ScaleConfig.setRatio(100);
            }
        }
    }

    /**
     * Returns the largest power of two that keeps both half-dimensions at or above the request.
     * For an 8000x6000 image and 2048x2048, the halves are 4000x3000: at 1 both pass, so it
     * becomes 2; at 2, 2000 < 2048 stops the loop. The result is 2 and a 4000x3000 decode, which
     * can still exceed the request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Draws one layer with the plain program from texture unit 0 (33984 is GL_TEXTURE0, 3553 is
     * GL_TEXTURE_2D). Does nothing until onSurfaceCreated has made baseTextures, and expects
     * depths to be filled by loadTextures.
     */
    public final void drawLayer(int layerIndex, float depthOffset, int mode) {
        if (this.baseTextures != null) {
            GLES20.glUseProgram(this.program);
            GLES20.glActiveTexture(33984);

            GLES20.glBindTexture(3553, this.baseTextures[layerIndex]);
            ((Buffer) vertexBuffer).position(0);
            GLES20.glVertexAttribPointer(this.posLoc, 3, 5126, false, 20, vertexBuffer);

            GLES20.glEnableVertexAttribArray(this.posLoc);
            ((Buffer) vertexBuffer).position(3);
            // glVertexAttribPointer reads from the buffer's current position, so position(3) makes
            // texture coordinates start at the first u. The 20-byte stride then steps one whole
            // vertex at a time.
            GLES20.glVertexAttribPointer(this.texCoordLoc, 2, 5126, false, 20, vertexBuffer);

            GLES20.glEnableVertexAttribArray(this.texCoordLoc);
            // Scale is applied and then the translation, so the translation acts in scaled space
            // and its x and y are also multiplied by layerScales.
            Matrix.setIdentityM(this.modelMatrix, 0);
            Matrix.scaleM(this.modelMatrix, 0, this.layerScales[layerIndex], this.layerScales[layerIndex], 1f);
            // Mode 0 puts depthOffset on z; mode 1 puts it on x, weighted by the layer depth. For
            // gyro x 10, depth 0.4 and scale 0.012, the x shift is 10*0.4*0.012 = 0.048 before the
            // layer scale.
            switch (mode) {
                case 0:

                    Matrix.translateM(this.modelMatrix, 0, this.gyro.getX() * this.depths[layerIndex] * this.scale, this.gyro.getY() * this.depths[layerIndex] * this.scale, depthOffset + this.layerOffsets[layerIndex]);
                    break;
                case 1:
                    Matrix.translateM(this.modelMatrix, 0, this.gyro.getX() * this.depths[layerIndex] * this.scale + this.depths[layerIndex] * depthOffset, this.gyro.getY() * this.depths[layerIndex] * this.scale, this.layerOffsets[layerIndex]);
                    break;
            }

            // Builds projection * view * model. multiplyMM must not write into one of its own
            // inputs, so the product goes through modelMatrix and is then copied to mvpMatrix.
            Matrix.multiplyMM(this.mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
            Matrix.multiplyMM(this.modelMatrix, 0, this.projectionMatrix, 0, this.mvpMatrix, 0);
            System.arraycopy(this.modelMatrix, 0, this.mvpMatrix, 0, 16);
            GLES20.glUniformMatrix4fv(this.mvpLoc, 1, false, this.mvpMatrix, 0);
            GLES20.glUniform1i(this.textureLoc, 0);
            // Six vertices drawn as GL_TRIANGLES make the full quad.
            GLES20.glDrawArrays(4, 0, 6);

        }
    }

    /**
     * Draws one layer with the mask program and needs both a base and a mask texture name. The
     * orientation shift is applied in the shader instead of by moving the quad, so each pixel
     * shifts by an amount set by the mask.
     */
    public final void drawMaskedLayer(int layerIndex, float depthOffset, int mode) {
        if (this.baseTextures != null && this.maskTextures != null) {
            GLES20.glUseProgram(this.maskProgram);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.baseTextures[layerIndex]);
            // Unit 0 holds the layer image and unit 1 holds the depth mask, whose green channel
            // the mask shader reads.
            GLES20.glUniform1i(this.maskTextureLoc, 0);

            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, this.maskTextures[layerIndex]);
            GLES20.glUniform1i(this.depthTextureLoc, 1);
            ((Buffer) vertexBuffer).position(0);
            GLES20.glVertexAttribPointer(this.maskPosLoc, 3, 5126, false, 20, vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.maskPosLoc);
            ((Buffer) vertexBuffer).position(3);
            GLES20.glVertexAttribPointer(this.maskTexCoordLoc, 2, 5126, false, 20, vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.maskTexCoordLoc);
            Matrix.setIdentityM(this.modelMatrix, 0);
            Matrix.scaleM(this.modelMatrix, 0, this.layerScales[layerIndex], this.layerScales[layerIndex], 1f);
            switch (mode) {
                case 0:
                    // Unlike drawLayer, the translation has no gyro term; the orientation shift is
                    // done per pixel through the mGyro uniform below.
                    Matrix.translateM(this.modelMatrix, 0, 0, 0.0f, depthOffset + this.layerOffsets[layerIndex]);
                    break;
                case 1:
                    Matrix.translateM(this.modelMatrix, 0, this.depths[layerIndex] * depthOffset, 0.0f, this.layerOffsets[layerIndex]);
                    break;
            }
            Matrix.multiplyMM(this.mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
            Matrix.multiplyMM(this.modelMatrix, 0, this.projectionMatrix, 0, this.mvpMatrix, 0);
            System.arraycopy(this.modelMatrix, 0, this.mvpMatrix, 0, 16);
            GLES20.glUniformMatrix4fv(this.maskMvpLoc, 1, false, this.mvpMatrix, 0);
            // Each gyro axis is multiplied by depth and scale and divided by 1.5. Gyro x 10, depth
            // 0.2 and scale 0.012 give 0.016, the texture-coordinate shift where the mask's green
            // is 1.0. y is negated; on this quad v runs opposite to y (v is 0 at y 1).
            GLES20.glUniform2fv(this.gyroLoc, 1, new float[]{(this.gyro.getX() * this.depths[layerIndex] * this.scale) / 1.5F, -(this.gyro.getY() * this.depths[layerIndex] * this.scale) / 1.5F}, 0);
            GLES20.glDrawArrays(4, 0, 6);
        }
    }

    /**
     * A missing name throws, and the exception leaves onSurfaceCreated. A uniform the GLSL
     * compiler dropped as unused also reports -1.
     */
    public final int getUniformLocation(int program, String var) {
        int location = GLES20.glGetUniformLocation(program, var);

        if (location == -1) {
            throw new RuntimeException("Could not get attrib location for " + var);
        }
        return location;
    }

    /**
     * Built once and reused across surfaces, at four bytes per float and in native order so GL
     * reads the floats as written.
     */
    public final void initVertexBuffer() {
        if (this.vertexBuffer == null) {
            this.vertexBuffer = ByteBuffer.allocateDirect(this.vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) this.vertexBuffer.put(this.vertices)).position(0);

        }
    }

    /**
     * Returns 0 when either shader fails to compile or the link fails (35714 is GL_LINK_STATUS); a
     * program that fails to link is deleted before returning.
     */
    public final int createProgram(String vertex, String fragment) {
        int vertShader = loadShader(35633, vertex);
        if (vertShader == 0) return 0;
        int fragShader = loadShader(35632, fragment);
        if (fragShader == 0) return 0;
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertShader);
            GLES20.glAttachShader(program, fragShader);
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
            if (linkStatus[0] != 1) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    public final int getAttribLocation(int programId, String var) {
        int location = GLES20.glGetAttribLocation(programId, var);
        if (location == -1) {
            throw new RuntimeException("Could not get attrib location for " + var);
        }
        return location;
    }

    /**
     * Decodes in two passes. The bounds-only pass fills outWidth and outHeight, and the second
     * pass decodes pixels subsampled against 2048x2048. inScaled false turns off density scaling.
     * A null path returns null.
     */
    public final Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        if (path == null) return null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;

        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 2048, 2048);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the file cannot be decoded; loadTextures then fails at
        // getHeight inside its catch, which logs it.
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Returns 0 when creation fails or the compile status (35713) is 0, deleting the shader in
     * that second case; createProgram treats 0 as failure.
     */
    public final int loadShader(int type, String source) {
        int shaderId = GLES20.glCreateShader(type);
        if (shaderId != 0) {
            GLES20.glShaderSource(shaderId, source);
            GLES20.glCompileShader(shaderId);
            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderId, 35713, compileStatus, 0);
            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(shaderId);
                shaderId = 0;
            }
        }
        return shaderId;
    }

    /**
     * Runs once per reset of loaded. It fills depths, then for each layer uploads the image into
     * baseTextures[i] and, when the layer names a mask, uploads the mask into maskTextures[i].
     */
    public final void loadTextures() {
        if (this.layers != null && !loaded) {
            this.depths = new float[this.layers.size()];
            long strart = System.currentTimeMillis();
            float[] predefinedDepths = {0.4F, 0.2F, 0.05F};
            int i = 0;
            for (LayerInfo layer : this.layers) {
                float depth = layer.getDepthGyro();
                // A zero depth from the layer is replaced by position: the first three layers fall
                // back to 0.4, 0.2 and 0.05. A second layer with 0 therefore gets 0.2, and a
                // fourth keeps 0.
                if (depth == 0F && i < predefinedDepths.length) {
                    depth = predefinedDepths[i];
                }
                this.depths[i] = depth;

                Bitmap textureBitmap;
                String layerPath = layer.getLocalPath();
                try {
                    textureBitmap = loadBitmap(layerPath);
                    GLES20.glBindTexture(3553, this.baseTextures[i]);

                    // Linear min and mag filtering, with GL_CLAMP_TO_EDGE wrap on both axes.
                    GLES20.glTexParameterf(3553, 10241, 9729.0F);
                    GLES20.glTexParameterf(3553, 10240, 9729.0F);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    if (textureBitmap.getHeight() == this.baseHeights[i]) {
                        GLUtils.texSubImage2D(3553, 0, 0, 0, textureBitmap);
                    } else {
                        GLUtils.texImage2D(3553, 0, textureBitmap, 0);
                    }
                    this.baseHeights[i] = textureBitmap.getHeight();
                    // GL keeps its own copy after the upload, so the bitmap is recycled at once to
                    // free its pixels.
                    textureBitmap.recycle();
                } catch (Exception exception1) {
                    // Errors are handled per texture: a failed layer is logged and the loop goes
                    // on. loaded still becomes true at the end, so the texture is not retried
                    // until onSurfaceCreated clears the flag.
                    Log.d("Exception ", "Exception " + exception1);
                }

                // A mask is uploaded only when the layer names one; it uses the same index as its
                // layer.
                if (layer.getDepthMaskName() != null) {
                    String layerMaskPath = layer.getLocalMaskPath();
                    try {
                        textureBitmap = loadBitmap(layerMaskPath);
                        GLES20.glBindTexture(3553, this.maskTextures[i]);

                        GLES20.glTexParameterf(3553, 10241, 9729.0F);
                        GLES20.glTexParameterf(3553, 10240, 9729.0F);
                        GLES20.glTexParameteri(3553, 10242, 33071);
                        GLES20.glTexParameteri(3553, 10243, 33071);
                        if (textureBitmap.getHeight() == this.maskHeights[i]) {
                            GLUtils.texSubImage2D(3553, 0, 0, 0, textureBitmap);
                        } else {
                            GLUtils.texImage2D(3553, 0, textureBitmap, 0);
                        }
                        this.maskHeights[i] = textureBitmap.getHeight();
                        textureBitmap.recycle();
                    } catch (Exception exception2) {
                        Log.d("Exception ", "Exception " + exception2);
                    }
                }
                // i counts list position, keeping depths, textures and heights aligned with the
                // layer list.
                i++;
            }
            long end = System.currentTimeMillis() - strart;
            Log.d("core4D", end + "ms");
            this.loaded = true;
        }

    }

    /**
     * An exception escaping loadTextures is only logged. loaded then stays false, so the next
     * onDrawFrame tries again.
     */
    public final void tryLoadTextures() {
        try {
            this.loadTextures();
        } catch (Exception e) {
            Log.e("setTheme:", "exception: " + e.getMessage());
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // While loaded is false, the frame draws nothing: it builds the vertex buffer, loads
        // textures and calls themeReady2. Drawing starts on the following frame.
        if (!this.loaded) {
            this.initVertexBuffer();
            this.tryLoadTextures();

            if (this.listener != null) {
                this.listener.themeReady2();
            }
        } else {
            if (this.layers == null) {
                return;
            }
            if (this.provider != null) {
                try {
                    // A throwing gyro source falls back to a default GyroState for this frame.
                    this.gyro = provider.readOrientation(false);
                } catch (Exception e) {
                    this.gyro = new GyroState();
                }
            } else {
                this.gyro = new GyroState();

            }

            // 16640 clears the color and depth bits. The clear color set afterwards applies from
            // the next clear; transparent black is also GL's default, so the first frame matches.
            GLES20.glClear(16640);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            if (this.rotating && this.layers != null) {
                if (this.angle >= 360F) {
                    this.angle -= 360F;
                }
                if ((int) 1.0F == 0 && this.angle == 0F) {
                    this.tilt = 0F;
                }
                // tilt = sin(angle)*0.2, so angle 90 gives 0.2 and angle 270 gives -0.2. It
                // becomes the offset handed to each layer's draw.
                this.tilt = (float) Math.sin(this.angle * (Math.PI / 180)) * 0.2F;

                this.angle += this.angleStep;
            } else {
                this.tilt = 0F;
            }

            // Gyro (30, 40) gives d = 50/200 = 0.25, so the eye moves from z 3.25 to 3.0. With
            // scale 0.012 the eye x is 30*0.012*1.5 = 0.54, and the target stays at (0,0,-1).
            float d = (float) Math.sqrt(this.gyro.getY() * this.gyro.getY() + this.gyro.getX() * this.gyro.getX()) / 200F;
            Matrix.setLookAtM(this.viewMatrix, 0, this.gyro.getX() * this.scale * 1.5F, this.gyro.getY() * this.scale * 1.5F, this.cameraZ - d, 0.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F);

            try {

                // Layers are drawn in list order with depth testing off and blending on, so each
                // later layer paints over earlier ones. Any exception silently ends this frame's
                // drawing.
                for (int l = 0; l < this.layers.size(); ++l) {
                    if (this.layers.get(l).getDepthMaskName() != null) {
                        // Layer 1 gets the opposite tilt, so with tilt 0.2 it goes to z offset
                        // -0.2 while the other masked layers go to +0.2.
                        if (l == 1) {
                            drawMaskedLayer(l, -tilt, 0);
                        } else {
                            drawMaskedLayer(l, this.tilt, 0);
                        }
                    } else {
                        drawLayer(l, this.tilt, 0);
                    }
                }

            } catch (Exception ignored) {

            }


        }
    }

    /**
     * Runs after onSurfaceCreated and on each resize. It retries texture loading, rebuilds
     * projection and view, takes a new orientation reference, sets scale and the rotation step,
     * resets angle and notifies the listener.
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        try {
            tryLoadTextures();
        } catch (Exception ignored) {
        }
        GLES20.glViewport(0, 0, width, height);

        float aspectRatio = (float) width / (float) height;
        cameraZ = 3.25F;
        // half height of the near plane (0.1) for a 19 degree half-angle
        if (aspectRatio < 1.0F) {

            // tan(0.3316...)*0.1 is about 0.0344. In portrait at 1080x1920 (aspect 0.5625), top is
            // 0.0344 and right is 0.0194, so the longer vertical side spans the 19 degrees.
            this.frustumTop = (float) (Math.tan(0.3316125578789226) * 0.1F);
            this.frustumBottom = -this.frustumTop;
            this.frustumLeft = this.frustumBottom * aspectRatio;
            this.frustumRight = this.frustumTop * aspectRatio;
        }
        if (aspectRatio >= 1.0F) {
            this.frustumTop = (float) (Math.tan(0.3316125578789226) * 0.1F);
            this.frustumBottom = -this.frustumTop;

            // In landscape at 1920x1080 (aspect 1.778), top becomes 0.0194 and right becomes
            // 0.0194*1.778 = 0.0344, so the longer horizontal side keeps the 19 degrees.
            this.frustumTop /= aspectRatio;
            this.frustumBottom /= aspectRatio;

            this.frustumLeft = this.frustumBottom * aspectRatio;
            this.frustumRight = this.frustumTop * aspectRatio;
        }

        // The near plane is 0.1 and the far plane 50, which keeps layers at z -2 to 0 in view from
        // an eye near z 3.25.
        Matrix.frustumM(this.projectionMatrix, 0, this.frustumLeft, this.frustumRight, this.frustumBottom, this.frustumTop, 0.1F, 50F);
        // Places the eye at (0,0,cameraZ) looking at (0,0,-1) with y up; the next frame adds the
        // gyro offset.
        Matrix.setLookAtM(this.viewMatrix, 0, 0F, 0F, this.cameraZ, 0.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F);
        try {
            // A null provider throws here and falls back to a default GyroState.
            SensorOrientationListener source = this.provider;
            // capture a new reference state under the source's lock
            synchronized (source.lock) {
                source.axisMapping = source.computeAxisMapping();
            }
            // onDrawFrame later calls readOrientation(false); only this call passes true.
            this.gyro = provider.readOrientation(true);
        } catch (Exception e) {
            this.gyro = new GyroState();
        }

        if (this.layers != null) {

            // Runs the same ScaleConfig check as the constructor, then scale takes
            // ScaleConfig.ratio; without layers scale is 0.012.
            if (ScaleConfig.ratio > 0.0120F) {
                ScaleConfig.setRatio(100);
            }
            this.scale = ScaleConfig.ratio;

            // The step is 1 degree when ScaleConfig.baseValue exceeds 16 and 0.5 otherwise, giving
            // a full tilt cycle every 360 or 720 frames.
            this.angleStep = ScaleConfig.baseValue > 16 ? 1 : 0.5f;
        } else this.scale = 0.012F;
        // 360 wraps to 0 on the first rotating frame, so rotation begins at tilt 0.
        this.angle = 360F;
        if (this.listener != null) {
            this.listener.themeReady2();
        }

        Log.e("Renderer:", "onSurfaceChanged");
    }

    /**
     * Called when the GL context is created. It sets GL state, compiles both programs and looks up
     * their variables, where any missing variable throws. It then replaces the texture names and
     * forces a reload.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config
    ) {
        // With the depth test off, draw order decides overlap. Blend (1, 771) is ONE,
        // ONE_MINUS_SRC_ALPHA, which expects colors already multiplied by alpha.
        GLES20.glEnable(3024);
        GLES20.glDisable(2929);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        // Back faces (1029) are culled, with counter-clockwise (2305) as front. Both triangles in
        // vertices wind counter-clockwise; reordering them clockwise would cull the quad.
        GLES20.glEnable(2884);
        GLES20.glCullFace(1029);
        GLES20.glFrontFace(2305);
        String vertexProgram = "uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = aTextureCoord;\n}\n";
        // Fully transparent texels are discarded and leave whatever earlier layers drew.
        String fragmentProgram = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\nif(gl_FragColor.a == 0.0){discard;}\n}\n";
        this.program = createProgram(vertexProgram, fragmentProgram);
        this.posLoc = getAttribLocation(this.program, "aPosition");
        this.texCoordLoc = getAttribLocation(this.program, "aTextureCoord");
        this.mvpLoc = getUniformLocation(this.program, "uMVPMatrix");
        this.textureLoc = getUniformLocation(this.program, "sTexture");

        //masks
        String vertexMaskProgram = "uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\nvarying vec2 mGyro;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = aTextureCoord;\n}\n";
        // The mask fragment shader reads fTexture's green channel g and samples sTexture at
        // vTextureCoord + mGyro * g. Green 0 leaves a texel unshifted, and green 1 shifts it by
        // the full mGyro.
        String fragmentMaskProgram = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nuniform sampler2D fTexture;\nuniform vec2 mGyro;\nvoid main() {\n  vec4 mapColor = texture2D(fTexture, vTextureCoord);\n  vec2 displacement = vec2(mGyro * mapColor.g) ;\n  gl_FragColor = texture2D(sTexture, vTextureCoord+displacement);\nif(gl_FragColor.a == 0.0){discard;}\n}\n";
        this.maskProgram = createProgram(vertexMaskProgram, fragmentMaskProgram);
        this.maskPosLoc = getAttribLocation(this.maskProgram, "aPosition");
        this.maskTexCoordLoc = getAttribLocation(this.maskProgram, "aTextureCoord");
        this.maskMvpLoc = getUniformLocation(this.maskProgram, "uMVPMatrix");
        this.maskTextureLoc = getUniformLocation(this.maskProgram, "sTexture");
        this.depthTextureLoc = getUniformLocation(this.maskProgram, "fTexture");
        this.gyroLoc = getUniformLocation(this.maskProgram, "mGyro");

        this.initVertexBuffer();
        // Names from a previous surface are deleted before three fresh names per array are
        // generated.
        if (this.baseTextures != null) {
            GLES20.glDeleteTextures(this.baseTextures.length, this.baseTextures, 0);
        }
        this.baseTextures = new int[3];
        GLES20.glGenTextures(3, this.baseTextures, 0);

        if (this.maskTextures != null) {
            GLES20.glDeleteTextures(this.maskTextures.length, this.maskTextures, 0);
        }

        this.maskTextures = new int[3];
        GLES20.glGenTextures(3, this.maskTextures, 0);
        // The new names hold no storage yet, so the layers are loaded again.
        this.baseHeights = new int[]{0, 0, 0};
        this.maskHeights = new int[]{0, 0, 0};
        this.loaded = false;
        this.tryLoadTextures();
        Log.e("Renderer:", "onSurfaceCreated");
    }
}
