/*
 * Shows the layer preview in an OpenGL ES 2.0 surface that draws only when asked, and keeps it
 * moving with a fixed-rate timer and a motion sensor. When the renderer reports the surface ready
 * through themeReady2, a Timer calls requestRender every ScaleConfig.baseValue milliseconds, never
 * less than 16. The chosen sensor listener reaches the renderer through its motionSensor field,
 * which the renderer reads on each frame. The timer stops on pause, detach, a hidden window or
 * loss of the surface, and sensors are picked again whenever the surface changes.
 */
package app.glrender;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import com.w3d.core.models.LayerInfo;

import app.list.ListHelper;
import app.sensor.AccelerometerListener;
import app.sensor.GyroListener;
import app.sensor.SensorOrientationListener;
import app.render.FrameListener;
import app.scale.ScaleConfig;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PreviewGLView extends GLSurfaceView implements FrameListener {

	public final PreviewRenderer renderer;
	public SensorOrientationListener sensorController = null;
	/**
	 * Null when no refresh runs; every scheduleRender call cancels the old timer first, so at most
	 * one timer is active.
	 */
	public Timer refreshTimer;

	public PreviewGLView(Context context, ArrayList<LayerInfo> arrayList) {
		super(context);
		this.setEGLContextClientVersion(2);
		this.renderer = new PreviewRenderer(arrayList);
		this.renderer.themeListener = this;
		this.setRenderer(this.renderer);
		// With this mode a frame is drawn only on requestRender, so the preview stands still
		// unless the refresh timer is running.
		this.setRenderMode(RENDERMODE_WHEN_DIRTY);
		restartSensors();
	}

	@Override
	public void themeReady2() {
		Log.e("RENDERER INTERFACE:","themeReady()");
		// Any mode other than 1 starts the periodic refresh.
		scheduleRender(0);
	}

	/**
	 * Stops and drops the current listener and detaches it from the renderer before choosing a new
	 * one, so the renderer never keeps reading a stopped listener; failures at each step are
	 * swallowed.
	 */
	public final void restartSensors() {
		if (sensorController != null) {
			try {
				sensorController.stop();
				sensorController = null;
			} catch (Exception e) {}
		}
		if ((renderer != null)) {
			try {
				renderer.motionSensor = null;
			} catch (Exception e) {}
		}

		SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		int gyros = sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).size();
		int accels = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size();
		int rotationVectors = sensorManager.getSensorList(Sensor.TYPE_ROTATION_VECTOR).size();
		int gravity = sensorManager.getSensorList(Sensor.TYPE_GRAVITY).size();
		int magneticsensor = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).size();
		int gameRotationVectors = sensorManager.getSensorList(Sensor.TYPE_GAME_ROTATION_VECTOR).size();

		// A gyroscope is preferred over an accelerometer. With neither, no source is set and the
		// renderer builds a fresh GyroState each frame.
		if (gyros > 0) {
			sensorController = new GyroListener((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE), getContext().getApplicationContext());
			Log.e("onVisibilityChanged", "using gyroscope");
		} else if (accels > 0) {
			sensorController = new AccelerometerListener((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE), getContext().getApplicationContext());
			Log.e("onVisibilityChanged", "using Accelerometer");
		} else {
			return;
		}

		if ((sensorController != null) && (renderer != null)) {
			try {
				// If start throws, motionSensor stays null and the renderer falls back to a zero
				// GyroState each frame, while sensorController remains set.
				sensorController.start();
				renderer.motionSensor = sensorController;
			} catch (Exception e) {}
		}
	}

	/**
	 * Mode 1 only cancels the running timer; any other mode replaces it with a Timer that requests
	 * a render at once and then every baseValue milliseconds.
	 */
	public final void scheduleRender(int mode) {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (mode != 1) {
			refreshTimer = new Timer();
			TimerTask refresh = new TimerTask() {
				@Override
				public void run() {
					PreviewGLView.this.requestRender();
				}
			};
			// Writes the clamp back into the shared ScaleConfig, which the renderer also reads
			// when it picks its sway step.
			if (ScaleConfig.baseValue < 16L) {
				ScaleConfig.baseValue = 16L;
			}
			refreshTimer.scheduleAtFixedRate(refresh, 0L, ScaleConfig.baseValue);
		}

	}
	
	/**
	 * Writes renderer fields directly from the caller's thread; clearing texturesLoaded makes the
	 * next frame load the new list instead of drawing. A null gyroState throws on unboxing.
	 */
	public void refreshTheme(ArrayList<LayerInfo> arrayList, Boolean gyroState) {
		Log.i("updateOrRefreshTheme", ListHelper.newBuilder("Size").append(arrayList.size()).toString());
		this.renderer.gyroEnabled = gyroState;
		this.renderer.layers = arrayList;
		this.renderer.texturesLoaded = false;
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Stops refresh first so the timer does not keep requesting renders for a view leaving its
		// window.
		scheduleRender(1);
		super.onDetachedFromWindow();
	}


	@Override
	public void onMeasure(int i, int h) {
		super.onMeasure(i, h);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}


	@Override
	public void onPause() {
		scheduleRender(1);
		super.onPause();
	}


	/**
	 * Refresh is not restarted here; it restarts through themeReady2, which the renderer calls
	 * from onSurfaceChanged.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onWindowVisibilityChanged(int i) {
		// 4 and 8 are View.INVISIBLE and View.GONE; becoming visible again does not restart the
		// timer here.
		if (i == 4 || i == 8) {
			scheduleRender(1);
		}
		super.onWindowVisibilityChanged(i);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// Sensors are chosen again on every size or format change, before the superclass passes
		// the change on to the renderer.
		restartSensors();
		super.surfaceChanged(surfaceHolder, format, width, height);
		Log.e("GLVIEW", "surfaceChanged w: " + width + " h " + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		super.surfaceCreated(surfaceHolder);
		Log.e("GLVIEW", "onSurfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// If sensorController is null, the stop call throws, the catch swallows it and the
		// renderer's motionSensor is left as it was.
		scheduleRender(1);
		try {
			sensorController.stop();
			renderer.motionSensor = null;
			sensorController = null;
		} catch (Exception e) {

		}
		super.surfaceDestroyed(surfaceHolder);
	}

}
