/*
 * Runnable that, while the wallpaper is visible, checks whether the engine has a renderer. Without
 * one, it reposts the engine's refreshTask after one second; with one, it calls selectSensor.
 */
package app.wallpaper;

import android.os.Handler;

import com.in.w3d.lib.Pixel4DWallpaper;

public class VisibilityCheckTask implements Runnable {
  public final Pixel4DWallpaper.WallpaperEngine engine;

  /** Construct a new VisibilityCheckTask that uses the {@code engine} to check for visibility. */
  public VisibilityCheckTask(Pixel4DWallpaper.WallpaperEngine engine, Pixel4DWallpaper wallpaper) {
    this.engine = engine;
  }

  @Override
  public void run() {
    try {
      if (engine.isVisible()) {
        if (engine.renderer == null) {
          engine.handler.postDelayed(engine.refreshTask, 1000);
        } else {
          engine.selectSensor();
        }
      }
    } catch (Exception e) {
      Handler handler = engine.handler;
      if (handler != null && engine.refreshTask != null) {
        handler.postDelayed(engine.refreshTask, 1000);
      }
    }
  }
}
