/*
 * Draws up to three stacked image layers as textured quads in a perspective scene and shifts them
 * with device orientation for a parallax look. onSurfaceCreated sets blend and cull state and
 * calls initGL, which builds a plain shader and a depth-mask shader, the shared quad buffer and
 * three texture ids of each kind, then loads each layer's bitmap and optional mask.
 * onSurfaceChanged fits the frustum to the viewport, resets the camera, reads the sensor once and
 * tells themeListener the scene is ready. Each onDrawFrame takes an orientation sample into
 * gyroData, moves the eye by it and draws every layer in list order.
 */
package app.glrender;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.w3d.core.models.LayerInfo;

import app.list.ListHelper;
import app.wallpaper.render.GyroState;
import app.sensor.SensorOrientationListener;
import app.render.FrameListener;
import app.scale.ScaleConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PreviewRenderer implements GLSurfaceView.Renderer {

	public int aMaskPositionLoc;
	public int aMaskTexCoordLoc;
	public int aPositionLoc;
	public int aTexCoordLoc;
	public float angle;
	public int angleStep;
	/**
	 * Look-at target depth used each frame; onSurfaceChanged resets it to -1.
	 */
	public float centerZ = -1.0f;
	/**
	 * Set to 3.25 in onSurfaceChanged; each frame pulls the eye closer by the tilt length divided
	 * by 200.
	 */
	public float eyeZ;
	public int fTextureLoc;
	public FloatBuffer vertexBuffer;
	public int maskShaderProgram;
	public int mGyroLoc;
	public GyroState gyroData;
	/**
	 * Indexed in parallel with textures, maskTextures, layerScales, layerOffsets and layerDepths,
	 * so only three layers fit.
	 */
	public List<LayerInfo> layers;
	public float frustumLeft;
	public float frustumRight;
	public float frustumBottom;
	public float frustumTop;
	/**
	 * Z position per layer: index 0 sits furthest back at -2 and index 2 at the origin plane.
	 */
	public final float[] layerOffsets = new float[]{-2.0f, -1.0f, 0.0f};

	public final float[] mvpMatrix;
	public final float[] projectionMatrix;
	public final float[] viewMatrix;
	public final float[] modelMatrix;

	public int[] maskTextures;
	public int[] textures;
	public int uMaskMvpLoc;
	public int uMvpLoc;
	public float upY = 1.0f;
	public boolean gyroEnabled = false;
	public FrameListener themeListener;
	public SensorOrientationListener motionSensor;
	public int shaderProgram;
	public int sMaskTextureLoc;
	public int sTextureLoc;

	public boolean texturesLoaded = false;

	/**
	 * Parallax factor per layer; loadLayerTextures replaces it with one entry per layer, using
	 * 0.4, 0.2 or 0.05 by index when a layer reports zero.
	 */
	public float[] layerDepths = new float[]{0.3f, 0.15f, 0.05f};
	/**
	 * Two triangles over -1..1, each vertex as x, y, z then u, v: five floats, a 20-byte stride,
	 * with texture coordinates starting at float 3. Both triangles wind counter-clockwise, so they
	 * pass the back-face culling set in onSurfaceCreated.
	 */
	public final float[] quadVertices = {
			-1.0f, 1.0f, 0.0f, 0.0f, 0.0f,  // Vertex 1
			-1.0f, -1.0f, 0.0f, 0.0f, 1.0f,  // Vertex 2
			1.0f, 1.0f, 0.0f, 1.0f, 0.0f,  // Vertex 3
			-1.0f, -1.0f, 0.0f, 0.0f, 1.0f,  // Vertex 2 (reused)
			1.0f, -1.0f, 0.0f, 1.0f, 1.0f,  // Vertex 4
			1.0f, 1.0f, 0.0f, 1.0f, 0.0f  // Vertex 3 (reused)
	};

	/**
	 * Equals 0.2 times the sine of angle in degrees, so it stays within ±0.2; it is passed to the
	 * draw calls as depthOffset and is 0 unless gyroEnabled is set.
	 */
	public float sway;

	/**
	 * Per-layer x/y scale; farther layers get the larger scales.
	 */
	public final float[] layerScales = {2.28f, 1.85f, 1.42f};

	public PreviewRenderer(List<LayerInfo> list) {
		this.textures = null;
		this.maskTextures = null;
		this.gyroData = new GyroState();
		this.mvpMatrix = new float[16];
		this.projectionMatrix = new float[16];
		this.viewMatrix = new float[16];
		this.modelMatrix = new float[16];
		this.motionSensor = null;
		this.gyroEnabled = false;
		this.angle = 0.0f;
		this.angleStep = 0;
		this.sway = 0.0f;
		this.layers = list;
		// ratio is static and scales every gyro-driven offset below; it is reset through
		// setRatio(100) whenever it exceeds 0.012 and a list is given.
		if ((list != null) && (ScaleConfig.ratio > 0.012f)) {
			ScaleConfig.setRatio(100);
		}
	}

	/**
	 * Binds the layer texture to unit 0 and builds MVP as projection × view × model, where model
	 * scales and then translates. Effect 0 shifts x/y by gyro × depth × ratio and adds depthOffset
	 * to z; effect 1 instead adds depth × depthOffset to x, and other values leave only the scale.
	 * translateM applies inside the scaled frame, so the on-screen x/y shift is also multiplied by
	 * layerScales.
	 */
	public final void drawLayer(int layerIndex, float depthOffset, int effect) {
		if (textures == null) {
			return;
		}
		GLES20.glUseProgram(shaderProgram);
		// 33984 is GL_TEXTURE0 and 3553 is GL_TEXTURE_2D; below, 5126 is GL_FLOAT and 4 is
		// GL_TRIANGLES.
		GLES20.glActiveTexture(33984);
		GLES20.glBindTexture(3553, this.textures[layerIndex]);
		this.vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(this.aPositionLoc, 3, 5126, false, 20, this.vertexBuffer);
		GLES20.glEnableVertexAttribArray(this.aPositionLoc);
		// Moves three floats in so the texture attribute reads the u, v of each five-float vertex.
		this.vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(this.aTexCoordLoc, 2, 5126, false, 20, this.vertexBuffer);
		GLES20.glEnableVertexAttribArray(this.aTexCoordLoc);
		Matrix.setIdentityM(this.modelMatrix, 0);
		Matrix.scaleM(this.modelMatrix, 0, this.layerScales[layerIndex], this.layerScales[layerIndex], 1.0f);
		if (effect != 0) {
			if (effect == 1) {
				Matrix.translateM(this.modelMatrix, 0, (this.gyroData.getX() * this.layerDepths[layerIndex] * ScaleConfig.ratio) + (this.layerDepths[layerIndex] * depthOffset), (this.gyroData.getY() * this.layerDepths[layerIndex] * ScaleConfig.ratio), this.layerOffsets[layerIndex]);
			}
		} else {
			Matrix.translateM(this.modelMatrix, 0, this.gyroData.getX() * this.layerDepths[layerIndex] * ScaleConfig.ratio, this.gyroData.getY() * this.layerDepths[layerIndex] * ScaleConfig.ratio, this.layerOffsets[layerIndex] + depthOffset);
		}
		Matrix.multiplyMM(this.mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
		Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(this.uMvpLoc, 1, false, this.mvpMatrix, 0);
		GLES20.glUniform1i(this.sTextureLoc, 0);
		GLES20.glDrawArrays(4, 0, 6);
	}

	/**
	 * Follows drawLayer's quad and matrix path but uses the mask shader, with the colour texture
	 * on unit 0 and the mask on unit 1. The gyro does not move the quad; it goes in as mGyro, and
	 * the fragment shader shifts each colour lookup by mGyro times the mask's green channel, so
	 * greener areas move more. mGyro is x × depth × ratio / 1.5 and the negated matching y term.
	 */
	public final void drawMaskedLayer(int layerIndex, float depthOffset, int effect) {
		if (textures == null || maskTextures == null) {
			return;
		}
		GLES20.glUseProgram(this.maskShaderProgram);
		GLES20.glActiveTexture(33984);
		GLES20.glBindTexture(3553, this.textures[layerIndex]);
		GLES20.glUniform1i(this.sMaskTextureLoc, 0);
		GLES20.glActiveTexture(33985);
		GLES20.glBindTexture(3553, this.maskTextures[layerIndex]);
		GLES20.glUniform1i(this.fTextureLoc, 1);
		this.vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(this.aMaskPositionLoc, 3, 5126, false, 20, this.vertexBuffer);
		GLES20.glEnableVertexAttribArray(this.aMaskPositionLoc);
		this.vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(this.aMaskTexCoordLoc, 2, 5126, false, 20, this.vertexBuffer);
		GLES20.glEnableVertexAttribArray(this.aMaskTexCoordLoc);
		Matrix.setIdentityM(this.modelMatrix, 0);
		Matrix.scaleM(this.modelMatrix, 0, this.layerScales[layerIndex], this.layerScales[layerIndex], 1.0f);
		if (effect == 0) {
			Matrix.translateM(this.modelMatrix, 0, 0.0f, 0.0f, this.layerOffsets[layerIndex] + depthOffset);
		} else if (effect == 1) {
			Matrix.translateM(this.modelMatrix, 0, this.layerDepths[layerIndex] * depthOffset, 0.0f, this.layerOffsets[layerIndex]);
		}
		Matrix.multiplyMM(this.mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
		Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(this.uMaskMvpLoc, 1, false, this.mvpMatrix, 0);
		int i2 = this.mGyroLoc;
		GLES20.glUniform2fv(i2, 1, new float[]{(this.gyroData.getX() * this.layerDepths[layerIndex] * ScaleConfig.ratio) / 1.5f, -((this.gyroData.getY() * this.layerDepths[layerIndex]) * ScaleConfig.ratio) / 1.5f}, 0);
		GLES20.glDrawArrays(4, 0, 6);
	}

	/**
	 * Turns GL's -1 (name missing or dropped as an inactive variable) into a RuntimeException that
	 * aborts initGL; onSurfaceChanged catches it, onSurfaceCreated does not.
	 */
	public final int getAttribLocation(int i, String str) {
		int glGetAttribLocation = GLES20.glGetAttribLocation(i, str);
		if (glGetAttribLocation != -1) {
			return glGetAttribLocation;
		}
		throw new RuntimeException(ListHelper.concat("Could not get attrib location for ", str));
	}

	public final int getUniformLocation(int i, String str) {
		int glGetUniformLocation = GLES20.glGetUniformLocation(i, str);
		if (glGetUniformLocation != -1) {
			return glGetUniformLocation;
		}
		throw new RuntimeException(ListHelper.concat("Could not get attrib location for ", str));
	}

	/**
	 * Can run again: it deletes old programs and textures first (GL ignores id 0), creates three
	 * texture ids of each kind whatever the layer count, clears texturesLoaded and loads textures
	 * at once. A failed compile or link yields program 0, whose lookups return -1 and throw.
	 */
	public final void initGL() {
		GLES20.glDeleteProgram(this.shaderProgram);
		GLES20.glDeleteProgram(this.maskShaderProgram);
		this.shaderProgram = createProgram("uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = aTextureCoord;\n}\n", "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\nif(gl_FragColor.a == 0.0){discard;}\n}\n");
		this.aPositionLoc = getAttribLocation(this.shaderProgram, "aPosition");
		this.aTexCoordLoc = getAttribLocation(this.shaderProgram, "aTextureCoord");
		this.uMvpLoc = getUniformLocation(this.shaderProgram, "uMVPMatrix");
		this.sTextureLoc = getUniformLocation(this.shaderProgram, "sTexture");

		this.maskShaderProgram = createProgram("uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\nvarying vec2 mGyro;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = aTextureCoord;\n}\n", "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nuniform sampler2D fTexture;\nuniform vec2 mGyro;\nvoid main() {\n  vec4 mapColor = texture2D(fTexture, vTextureCoord);\n  vec2 displacement = vec2(mGyro * mapColor.g) ;\n  gl_FragColor = texture2D(sTexture, vTextureCoord+displacement);\nif(gl_FragColor.a == 0.0){discard;}\n}\n");
		this.aMaskPositionLoc = getAttribLocation(this.maskShaderProgram, "aPosition");
		this.aMaskTexCoordLoc = getAttribLocation(this.maskShaderProgram, "aTextureCoord");
		this.uMaskMvpLoc = getUniformLocation(this.maskShaderProgram, "uMVPMatrix");
		this.sMaskTextureLoc = getUniformLocation(this.maskShaderProgram, "sTexture");
		this.fTextureLoc = getUniformLocation(this.maskShaderProgram, "fTexture");
		this.mGyroLoc = getUniformLocation(this.maskShaderProgram, "mGyro");

		// glVertexAttribPointer reads client memory, so the buffer is direct and in native byte
		// order: 30 floats × 4 bytes.
		this.vertexBuffer = ByteBuffer.allocateDirect(this.quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		this.vertexBuffer.put(this.quadVertices);
		this.vertexBuffer.position(0);

		int[] iArr = this.textures;
		if (iArr != null) {
			GLES20.glDeleteTextures(iArr.length, iArr, 0);
		}

		this.textures = new int[3];
		GLES20.glGenTextures(3, this.textures, 0);
		int[] iArr2 = this.maskTextures;
		if (iArr2 != null) {
			GLES20.glDeleteTextures(iArr2.length, iArr2, 0);
		}

		this.maskTextures = new int[3];
		GLES20.glGenTextures(3, this.maskTextures, 0);
		this.texturesLoaded = false;
		loadLayerTextures();

	}

	/**
	 * Returns 0 if either compile or the link fails; the shaders are deleted right after linking
	 * because the attached program keeps them alive. 35633 and 35632 are the vertex and fragment
	 * shader types, and 35714 is GL_LINK_STATUS.
	 */
	public final int createProgram(String vertices, String fragment) {
		int compileShader = compileShader(35633, vertices);
		if (compileShader == 0) {
			return 0;
		}
		int compileShader2 = compileShader(35632, fragment);
		if (compileShader2 == 0) {
			return 0;
		}
		int glCreateProgram = GLES20.glCreateProgram();
		if (glCreateProgram != 0) {
			GLES20.glAttachShader(glCreateProgram, compileShader);
			GLES20.glAttachShader(glCreateProgram, compileShader2);
			GLES20.glLinkProgram(glCreateProgram);
			GLES20.glDeleteShader(compileShader);
			GLES20.glDeleteShader(compileShader2);
			int[] iArr = new int[1];
			GLES20.glGetProgramiv(glCreateProgram, 35714, iArr, 0);
			if (iArr[0] != 1) {
				GLES20.glDeleteProgram(glCreateProgram);
				return 0;
			}
		}
		return glCreateProgram;
	}

	/**
	 * 35713 is GL_COMPILE_STATUS; a shader that fails to compile is deleted and 0 is returned, as
	 * it is when glCreateShader gives 0.
	 */
	public final int compileShader(int i, String str) {
		int glCreateShader = GLES20.glCreateShader(i);
		if (glCreateShader != 0) {
			GLES20.glShaderSource(glCreateShader, str);
			GLES20.glCompileShader(glCreateShader);
			int[] iArr = new int[1];
			GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
			if (iArr[0] == 0) {
				GLES20.glDeleteShader(glCreateShader);
				return 0;
			}
		}
		return glCreateShader;
	}

	/**
	 * Acts only when a list is set and textures are not marked loaded. With more than three layers
	 * it returns before loading anything, so texturesLoaded stays false and every frame retries
	 * without drawing. A zero depth takes the default for its index (the second layer becomes
	 * 0.2), and a mask is loaded only when the layer names one; any exception leaves
	 * texturesLoaded false.
	 */
	public final void loadLayerTextures() {
		try {
			if (layers != null && !texturesLoaded) {
				layerDepths = new float[layers.size()];
				int i = 0;
				float[] defaultDepths = {0.4f, 0.2f, 0.05f};
				if (defaultDepths.length < this.layers.size()) {
					return;
				}
				for (LayerInfo layer : this.layers) {
					float depth = layer.getDepthGyro();
					if (depth == 0.0f && i < defaultDepths.length) {
						depth = defaultDepths[i];
					}
					layerDepths[i] = depth;
					loadTexture(33984, this.textures[i], layer.getLocalPath());
					if (layer.getDepthMaskName() != null) {
						loadTexture(33985, this.maskTextures[i], layer.getLocalMaskPath());
					}
					i++;
				}
				texturesLoaded = true;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Doubles the sample size while both halved sides still reach the target. 8192×8192 gives
	 * halves of 4096: 4096/2 = 2048 passes, 4096/4 fails, so it returns 4. 5000×3000 returns 1,
	 * because the 1500 half already falls short.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
		int i3 = options.outHeight;
		int i4 = options.outWidth;
		int i5 = 1;
		if (i3 > i2 || i4 > i) {
			int i6 = i3 / 2;
			int i7 = i4 / 2;
			while (i6 / i5 >= i2 && i7 / i5 >= i) {
				i5 *= 2;
			}
		}
		return i5;
	}

	/**
	 * Reads the bounds first, then decodes at the chosen sample size with density scaling off and
	 * uploads to textureId with linear filtering and edge clamping. A null filename or a failed
	 * decode leaves bitmap null, so the upload or recycle step throws and the texture gets no
	 * image.
	 */
	public final void loadTexture(int activeTexture, int textureId, final String filename) {
		Bitmap bitmap;
		try {
			if (filename != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inScaled = false;
				BitmapFactory.decodeFile(filename, options);
				options.inSampleSize = calculateInSampleSize(options, 2048, 2048);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filename, options);
			} else {
				bitmap = null;
			}
			GLES20.glActiveTexture(activeTexture);

			GLES20.glBindTexture(3553, textureId);
			// 10241/10240 are the min/mag filters set to GL_LINEAR (9729); 10242/10243 are the S/T
			// wrap modes set to GL_CLAMP_TO_EDGE (33071).
			GLES20.glTexParameterf(3553, 10241, 9729.0f);
			GLES20.glTexParameterf(3553, 10240, 9729.0f);
			GLES20.glTexParameteri(3553, 10242, 33071);
			GLES20.glTexParameteri(3553, 10243, 33071);

			GLUtils.texImage2D(3553, 0, bitmap, 0);
			// GL keeps its own copy after texImage2D, so the bitmap memory can be released.
			bitmap.recycle();
		} catch (Exception e) {
		}
	}

	/**
	 * Until textures are loaded, a frame only retries loading and draws nothing, not even a clear.
	 */
	@Override
	public void onDrawFrame(GL10 paramGL10) {
		if (!this.texturesLoaded || this.layers == null) {
			if (this.layers != null) {
				loadLayerTextures();
				return;
			}
			return;
		}
		if (this.motionSensor != null) {
			try {
				this.gyroData = this.motionSensor.readOrientation(false);
			} catch (Exception e) {
				this.gyroData = new GyroState();
			}
		}
		else {
			this.gyroData = new GyroState();
		}

		// 16640 clears the colour and depth buffers; the clear colour set next takes effect from
		// the following clear and matches GL's default of transparent black.
		GLES20.glClear(16640);

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		if (!this.gyroEnabled) {
			this.sway = 0.0f;
		} else if (this.layers != null) {
			// angle grows by angleStep degrees a frame; at step 1 on a 16 ms timer one sway cycle
			// takes 360 frames, about 5.8 s, and at 90° sway peaks at 0.2.
			if (this.angle >= 360.0f) {
				this.angle -= 360.0f;
			}
			float packB = (float) 1;
			if ((int) packB == 0 && this.angle == 0.0f) {
				sway = 0.0f;
			}
			sway = (float) Math.sin(this.angle * 0.017453292519943295) * 0.2f;
			this.angle += (float) this.angleStep;
		} else {
			sway = 0.0f;
		}

		// A tilt of (3, 4) has length 5, so the eye moves from 3.25 to 3.225.
		float distance = (float) Math.sqrt((gyroData.getY() * gyroData.getY()) + (gyroData.getX() * gyroData.getX()))/200.0f;

		// The eye's x/y follow the gyro scaled by ratio × 1.5 while the target stays on the z
		// axis, so the view turns slightly toward the scene centre.
		Matrix.setLookAtM(this.viewMatrix, 0, gyroData.getX() * ScaleConfig.ratio * 1.5f, gyroData.getY() * ScaleConfig.ratio * 1.5f, this.eyeZ-distance, 0.0f, 0.0f, this.centerZ, 0.0f, this.upY, 0.0f);

		try {
			// layers with a depth mask are drawn with the mask shader
			for (int i = 0; i < this.layers.size(); i++) {
				if (this.layers.get(i).getDepthMaskName() != null) {
					// Depth testing is off, so later layers cover earlier ones; effect 0 adds sway
					// to each layer's z, and masked layer 1 moves the opposite way.
					if (i == 1) {
						drawMaskedLayer(i, -this.sway, 0);
					} else {
						drawMaskedLayer(i, this.sway, 0);
					}
				} else {
					drawLayer(i, this.sway, 0);
				}
			}
		} catch (Exception exc) {
		}
	}

	/**
	 * angleStep doubles when the refresh period is above 16 ms. angle is set to 360 so the first
	 * frame wraps it to 0 and sway starts at zero.
	 */
	@Override
	public void onSurfaceChanged(GL10 paramGL10, int paramInt1, int paramInt2) {
		if (this.layers != null) {
			if (ScaleConfig.ratio > 0.012f) {
				ScaleConfig.setRatio(100);
			}

			if (ScaleConfig.baseValue > 16L) {
				this.angleStep = 2;
			} else {
				this.angleStep = 1;
			}
		}
		this.angle = 360.0f;
		GLES20.glViewport(0, 0, paramInt1, paramInt2);
		float aspect = ((float) paramInt1) / ((float) paramInt2);

		this.eyeZ = 3.25f;

		// Near-plane half-height is 0.1·tan(0.3316) ≈ 0.0344. Portrait keeps that height and
		// narrows the width by aspect, while landscape divides the height by aspect so the width
		// holds that value. For 1080×1920, aspect is 0.5625 and right is about 0.0194.
		if (aspect < 1.0f) {
			frustumTop = (float) (0.10000000149011612d * Math.tan(0.3316125578789226d));
			frustumBottom = -frustumTop;
			frustumLeft = frustumBottom * aspect;
			frustumRight = frustumTop * aspect;
		}

		if (aspect >= 1.0f) {
			frustumTop = (float) (0.10000000149011612d * Math.tan(0.3316125578789226d)) / aspect;
			frustumBottom = -frustumTop;
			frustumLeft = frustumBottom * aspect;
			frustumRight = frustumTop * aspect;
		}

		Matrix.frustumM(this.projectionMatrix, 0, frustumLeft, frustumRight, frustumBottom, frustumTop, 0.1f, 50.0f);

		this.upY = 1.0f;
		this.centerZ = -1.0f;
		Matrix.setLookAtM(this.viewMatrix, 0, 0.0f, 0.0f, this.eyeZ, 0.0f, 0.0f, -1.0f, 0.0f, 1.0f, 0.0f);

		if (this.motionSensor != null) {
			try {
				// The axis mapping is recomputed for the new surface under the listener's lock,
				// then one sample is read with the flag set.
				synchronized (this.motionSensor.lock) {
					this.motionSensor.axisMapping = this.motionSensor.computeAxisMapping();
				}
				this.gyroData = this.motionSensor.readOrientation(true);
			} catch (Exception e) {
				this.gyroData = new GyroState();
			}
		}
		else {
			this.gyroData = new GyroState();
		}

		try {
			// After a plain resize with loaded textures, the existing programs and textures are
			// kept.
			if (!texturesLoaded) {
				initGL();
			}
		} catch (Exception exc) {
		}

		// Runs on the GL thread after each surface change; the view responds by restarting its
		// refresh timer.
		if (this.themeListener != null) {
			this.themeListener.themeReady2();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 paramGL10,EGLConfig paramEGLConfig) {
		// Turns on dithering, blending with ONE and ONE_MINUS_SRC_ALPHA (source-over for
		// premultiplied colours) and back-face culling with counter-clockwise front faces; depth
		// testing is off.
		GLES20.glEnable(3024);
		GLES20.glDisable(2929);
		GLES20.glEnable(3042);
		GLES20.glBlendFunc(1, 771);
		GLES20.glEnable(2884);
		GLES20.glCullFace(1029);
		GLES20.glFrontFace(2305);
		initGL();
	}
}
