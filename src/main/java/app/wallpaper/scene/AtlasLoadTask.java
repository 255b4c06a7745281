package app.wallpaper.scene;

import f.e.a.g.e;
import f.e.a.k.p.k_2;

public final class AtlasLoadTask implements Runnable {
    public final WallpaperRenderer state;

    public AtlasLoadTask(WallpaperRenderer state) {
        this.state = state;
    }

    @Override
    public final void run() {
        if (state.layerInfos != null && state.effectLayerIndex > -1) {
            e assetManager = state.assetManager;
            String path = state.layerInfos.get(state.effectLayerIndex).getLocalPath() + "/effect.atlas";
            // The request runs while holding the manager's lock, so it never interleaves with
            // other code synchronized on it.
            synchronized (assetManager) {
                assetManager.A(path, k_2.class, null);
            }
        }
        state.suspended = false;
        // lastTime is set by EffectResetTask. A gap over 1000 ms resets tilt, and a shorter gap
        // resumes easing at 0.99.
        if (System.currentTimeMillis() - state.lastTime > 1000) {
            if (state.animStart == 0) {
                state.easeFactor = 0.0f;
            }
            state.currentTilt.s(0.0f, 0.0f, 0.0f);
            return;
        }
        state.animStart = 1;
        state.easeFactor = 0.99f;
    }

}
