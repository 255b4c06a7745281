/*
 * Suspends the effect layer. It sets susp, records the time that AtlasLoadTask later measures
 * against, and frees the effect layer's texture atlas and animation. It also clears every asset in
 * the AssetManager and zeroes resumeCounter.
 */
package app.wallpaper.scene;

public final class EffectResetTask implements Runnable {
    public final WallpaperRenderer state;

    public EffectResetTask(WallpaperRenderer state) {
        this.state = state;
    }

    @Override
    public final void run() {
        state.susp = true;
        state.startTime = System.currentTimeMillis();
        if (state.layerInfos != null && state.effectLayerIndex > -1) {
            // Any exception while freeing, such as an index beyond the layers list, is swallowed
            // so that resumeCounter is still reset.
            try {
                if (((WallpaperRenderer.LayerPlane) state.layers.get(state.effectLayerIndex)).atlas != null) {
                    ((WallpaperRenderer.LayerPlane) state.layers.get(state.effectLayerIndex)).atlas.dispose();
                    ((WallpaperRenderer.LayerPlane) state.layers.get(state.effectLayerIndex)).atlas = null;
                    ((WallpaperRenderer.LayerPlane) state.layers.get(state.effectLayerIndex)).animation = null;
                    state.assetManager.clear();
                }
            } catch (Exception e) {

            }
        }
        state.resumeCounter = 0;
    }
}
