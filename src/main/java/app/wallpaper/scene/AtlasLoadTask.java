/*
 * Pairs with EffectResetTask to bring the effect layer back. It queues the layer's effect.atlas in
 * the renderer's AssetManager, clears susp, and sets the tilt easing from how long ago the reset
 * ran.
 */
package app.wallpaper.scene;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AtlasLoadTask implements Runnable {
    public final WallpaperRenderer state;

    public AtlasLoadTask(WallpaperRenderer state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // Nothing is queued when there are no layer infos or no effect layer (index -1).
        if (state.layerInfos != null && state.effectLayerIndex > -1) {
            AssetManager assetManager = state.assetManager;
            String path = state.layerInfos.get(state.effectLayerIndex).getLocalPath() + "/effect.atlas";
            synchronized (assetManager) {
                assetManager.load(path, TextureAtlas.class, null);
            }
        }
        state.susp = false;
        // startTime is set by EffectResetTask. A gap over 1000 ms resets tilt, and a shorter gap
        // resumes easing at 0.99.
        if (System.currentTimeMillis() - state.startTime > 1000) {
            if (state.animStart == 0) {
                state.easeFactor = 0.0f;
            }
            state.currentTilt.set(0.0f, 0.0f, 0.0f);
            return;
        }
        state.animStart = 1;
        state.easeFactor = 0.99f;
    }

}
