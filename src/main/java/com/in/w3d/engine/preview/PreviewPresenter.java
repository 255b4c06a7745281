package com.in.w3d.engine.preview;

import com.w3d.core.models.LayerInfo;

import java.util.ArrayList;

import app.sensor.SensorOrientationListener;
import app.wallpaper.scene.WallpaperRenderer;

/**
 * The deep-link preview's libGDX renderer: the layers it is given, tilted by its sensor while the
 * sensor is enabled. Until layers come it draws the wallpaper saved last.
 */
public class PreviewPresenter extends WallpaperRenderer {
    public SensorOrientationListener sensorController;

    public PreviewPresenter() {
        super(null, (byte) 0);
    }

    public void setLayers(ArrayList<LayerInfo> layers) {
        updateLayers(layers, wallpaperType);
    }

    public void setSensorEnabled(boolean enabled) {
        tiltSensor = enabled ? sensorController : null;
    }
}
