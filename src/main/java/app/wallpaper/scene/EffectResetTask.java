package app.wallpaper.scene;

public final class EffectResetTask implements Runnable {
    public final WallpaperRenderer state;

    public EffectResetTask(WallpaperRenderer state) {
        this.state = state;
    }

    @Override
    public final void run() {
        state.suspended = true;
        // Timestamp that AtlasLoadTask compares against its 1000 ms threshold.
        state.lastTime = System.currentTimeMillis();
        // An index of -1 means there is no effect layer, so nothing is disposed.
        if (state.layerInfos != null && state.effectLayerIndex > -1) {
            // Failures while disposing are swallowed, so resumeCounter is still reset.
            try {
                if (((WallpaperRenderer.Layer) state.layers.get(state.effectLayerIndex)).atlas != null) {
                    ((WallpaperRenderer.Layer) state.layers.get(state.effectLayerIndex)).atlas.dispose();
                    ((WallpaperRenderer.Layer) state.layers.get(state.effectLayerIndex)).atlas = null;
                    ((WallpaperRenderer.Layer) state.layers.get(state.effectLayerIndex)).animation = null;
                    state.assetManager.l();
                }
            } catch (Exception e) {

            }
        }
        state.resumeCounter = 0;
    }
}
