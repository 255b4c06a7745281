/*
 * Downloads every layer file of a wallpaper model, with one task per model while it runs, and
 * publishes progress and results on two shared flows. startDownload registers a LayerDownloader,
 * then asks DownloadManager for each layer's file, plus an extra effect file for type 3 layers.
 * LayerDownloader reports back through the DownloadCallback. Completion or failure removes the
 * task, so late progress is ignored and the model can be started again.
 */
package app.util;

import app.analytics.AnalyticsEvents;
import app.download.DownloadManager;
import app.files.SparseIntValues;
import app.model.folder.LwpModelHelperKtKt;
import app.network.ApiClient;

import com.w3d.core.models.LWPModel;
import com.w3d.core.models.LayerInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Pair;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WallpaperDownloader {

    /**
     * One LayerDownloader per model while its download runs, keyed by LWPModel's equals and
     * hashCode.
     */
    public final HashMap<LWPModel, LayerDownloader> downloadTasks = new HashMap<>();
    /**
     * With no replay, a collector that subscribes after an emission never sees it; up to 64
     * results can wait for slow collectors.
     */
    public final MutableSharedFlow<Pair<LWPModel, DownloadState>> resultChannel = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.SUSPEND);
    /**
     * tryEmit never suspends, so progress updates beyond the 10 pending are dropped.
     */
    public final MutableSharedFlow<Pair<LWPModel, DownloadState.Progress>> progressChannel = SharedFlowKt.MutableSharedFlow(0, 10, BufferOverflow.SUSPEND);

    public final void startDownload(@NotNull LWPModel lwpModel) {

        LayerDownloader layerDownloader = downloadTasks.get(lwpModel);

        // A second call while the model is still registered returns without doing anything.
        if (layerDownloader != null) return;

        FileUtils.getOrCreateBackupFolder(LwpModelHelperKtKt.getFolder(lwpModel));

        // Latest percent for each layer number, effect layers included under their shifted
        // numbers.
        SparseIntValues progressPercentMap = new SparseIntValues();

        // 0% is published before any layer reports.
        progressChannel.tryEmit(new Pair<>(lwpModel, new DownloadState.Progress(0)));

        LayerDownloader.DownloadCallback downloadCallback = new LayerDownloader.DownloadCallback() {
            @Override
            public void onProgress(int layerNumber, int percent) {

                // Callbacks that arrive after completion or failure has removed the task are
                // ignored.
                if (!downloadTasks.containsKey(lwpModel)) return;

                progressPercentMap.put(layerNumber, percent);
                Iterator<Integer> iterator = progressPercentMap.iterator();

                // overall progress is the summed layer percentages divided by the layer count
                if (!iterator.hasNext()) throw new UnsupportedOperationException("Empty collection can't be reduced.");
                Object accumulator = iterator.next();
                while (iterator.hasNext()) {
                    int element = ((Number) iterator.next()).intValue();
                    accumulator = ((Number) accumulator).intValue() + element;
                }

                // With getTotalLayersWithMask at 3, layer 0 at 100 and layer 1 at 50 give (100 +
                // 50) / 3 = 50. Layers that have not reported count as 0, and integer division
                // rounds down.
                int progress = ((Number) accumulator).intValue() / LwpModelHelperKtKt.getTotalLayersWithMask(lwpModel);

                progressChannel.tryEmit(new Pair<>(lwpModel, new DownloadState.Progress(progress)));
            }

            @Override
            public void onAllLayersDone() {

                // Removing the task first lets the same model be downloaded again and mutes late
                // progress.
                downloadTasks.remove(lwpModel);

                resultChannel.tryEmit(new Pair<>(lwpModel, DownloadState.Completed.instance));
                // The third argument is true only for wallpaper types 1 and 2.
                AnalyticsEvents.INSTANCE.logDownload(lwpModel.getName(), false, lwpModel.getWallpaperType() == 1 || lwpModel.getWallpaperType() == 2, false);

                // Posts a "downloaded" request through ApiClient with this model.
                ApiClient.post("downloaded", null, lwpModel, 0, new HashMap<>());
            }

            @Override
            public void onLayerFailed(int layerNumber, @Nullable String errorMessage) {

                downloadTasks.remove(lwpModel);

                // Passes the failed layer number and message to collectors of resultChannel.
                resultChannel.tryEmit(new Pair<>(lwpModel, new DownloadState.CancelledDownloadError(layerNumber, errorMessage)));
            }
        };

        // Registered before any download starts, so callbacks fired during the loop below already
        // find their task.
        layerDownloader = new LayerDownloader(lwpModel, downloadCallback);
        downloadTasks.put(lwpModel, layerDownloader);

        // Effect layers are numbered after the regular ones: with 3 layers, the first effect layer
        // gets 3 and the next gets 4.
        int offset = 0;
        int noOfLayers = LwpModelHelperKtKt.getNoOfLayers(lwpModel);

        for (int index = 0; index < noOfLayers; index++) {

            // getLayerInfo must hold at least noOfLayers entries, or get throws.
            Object layerItem = lwpModel.getLayerInfo().get(index);

            LayerInfo layer = (LayerInfo) layerItem;

            // A type 1 layer is skipped entirely when its effect folder exists and its size equals
            // the size saved for it. Otherwise the layer's folder is created and the layer
            // downloads normally.
            if (layer.getType() == 1) {
                File folder = FileUtils.getFolderFor(layer.getName());
                File effectFolder = new File(folder, "effect");
                // an effect folder of the expected size counts as already downloaded
                if (!(effectFolder.exists() && FileUtils.getFolderSize(effectFolder) == SharedPrefUtils.getSavedSize(effectFolder))) {

                    // The parent of folder2 is the layer folder that getFolderFor returns.
                    File parent2 = FileUtils.getFolderFor(layer.getName());
                    File folder2 = new File(parent2, "effect");

                    File dir2 = new File(folder2.getParent());
                    if (!dir2.exists()) {
                        dir2.mkdirs();
                    }
                }
                else {
                    // Reported to the LayerDownloader as complete instead of being downloaded.
                    layerDownloader.markLayerComplete(index);
                    continue;
                }
            }

            // A type 3 layer fetches an extra effect file under a shifted number, then falls
            // through to its regular file below.
            if (layer.getType() == 3) {

                boolean isEffectLayer = true;
                String url = LwpModelHelperKtKt.getDownloadUrl(lwpModel, index, isEffectLayer);

                int effectLayerNumber = noOfLayers + offset++;

                // attachListener is tried first; a new download into the layer's effect file
                // starts only when it returns false.
                if (!DownloadManager.INSTANCE.attachListener(url, layerDownloader, effectLayerNumber)) {
                    DownloadManager.INSTANCE.download(url,

                            LwpModelHelperKtKt.getFileForLayer(lwpModel, index, isEffectLayer),
                            effectLayerNumber,
                            layerDownloader
                    );
                }
            }

            // Each layer not skipped above downloads its regular file under its own index.
            boolean isEffectLayer = false;
            String url = LwpModelHelperKtKt.getDownloadUrl(lwpModel, index, isEffectLayer);

            if (!DownloadManager.INSTANCE.attachListener(url, layerDownloader, index)) {
                DownloadManager.INSTANCE.download(url,

                        LwpModelHelperKtKt.getFileForLayer(lwpModel, index, isEffectLayer),
                        index,
                        layerDownloader
                );
            }
        }
    }

    /**
     * States carried by the flows; Progress, Completed and CancelledDownloadError are the ones
     * emitted here.
     */
    public abstract static class DownloadState {
        public DownloadState() {
        }

        public static final class Idle extends DownloadState {
            @NotNull
            public static final Idle instance = new Idle();
            public Idle() {
                super();
            }
        }

        public static final class Completed extends DownloadState {
            @NotNull
            public static final Completed instance = new Completed();

            public Completed() {
                super();
            }
        }

        public static final class Progress extends DownloadState {
            /**
             * The overall percentage computed in onProgress.
             */
            public final int progress;

            public Progress(int progress) {
                super();
                this.progress = progress;
            }
        }

        public static final class CancelledDownloadError extends DownloadState {

            public CancelledDownloadError(int code, @Nullable String message) {
                super();
            }
        }
    }
}
