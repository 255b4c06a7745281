/*
 * Tracks the layer downloads of one wallpaper model and forwards their progress to a
 * DownloadCallback. A successful layer whose LayerInfo has type 1 is first extracted with
 * UnzipTask. Other layers, and indices past the layer info list, complete at once. When the
 * completed indices reach the layer count plus the mask-layer count, the model is saved to both
 * stores and a reload broadcast is sent. Any error whose requestId is not -1 cancels every layer
 * URL and shows a toast.
 */
package app.util;

import com.in.w3d.AppLWP;
import com.w3d.core.models.LWPModel;
import com.w3d.core.models.LayerInfo;

import java.util.HashSet;

import app.download.DownloadManager;
import app.list.ListHelper;
import app.model.folder.LwpModelHelperKtKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LayerDownloader implements DownloadManager.DownloadListener {

    public final LWPModel lwpModel;

    @NotNull
    public final DownloadCallback downloadListener;

    /**
     * A set holds the indices, so a repeated success for the same index counts only once toward
     * the total.
     */
    @NotNull
    public final HashSet<Integer> completedLayers;

    public LayerDownloader(@NotNull LWPModel lwpModel, @NotNull DownloadCallback downloadListener) {
        Intrinsics.checkNotNullParameter(lwpModel, "lwpModel");
        Intrinsics.checkNotNullParameter(downloadListener, "downloadListener");
        this.lwpModel = lwpModel;
        this.downloadListener = downloadListener;
        this.completedLayers = new HashSet<>();
    }

    @Override
    public void onSuccess(final int layerIndex) {
        // Indices at or beyond the layer info size have no LayerInfo to inspect; with three
        // entries, for example, index 3 is completed directly.
        if (layerIndex >= this.lwpModel.getLayerInfo().size()) {
            markLayerComplete(layerIndex);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(this.lwpModel.getLayerInfo().get(layerIndex), "lwpModel.layerInfo[tag]");
        if (((LayerInfo) this.lwpModel.getLayerInfo().get(layerIndex)).getType() == 1) {
            (new ZipExtractor.UnzipTask(LwpModelHelperKtKt.getFileForLayer(this.lwpModel, layerIndex, false), new ZipExtractor.UnzipTask.UnzipListener() {
                @Override
                public void onFailure() {
                    // The failure is reported with requestId -2, so onError treats it as a real
                    // failure and cancels the remaining downloads.
                    LayerDownloader.this.onError(layerIndex, -2, "Unzip Task Failed");
                }
                @Override
                public void onSuccess() {
                    LayerDownloader.this.markLayerComplete(layerIndex);
                }
            })).execute(new Void[0]);
        } else {
            markLayerComplete(layerIndex);
        }
    }

    @Override
    public void onProgress(int layerIndex, int progress) {
        this.downloadListener.onProgress(layerIndex, progress);
    }

    @Override
    public void onError(int layerIndex, int requestId, @Nullable String error) {
        this.downloadListener.onLayerFailed(requestId, error);
        // A requestId of -1 is only forwarded to the callback. Any other value also cancels all
        // layer downloads and shows a toast.
        if (requestId != -1) {
            DownloadManager downloadManager = DownloadManager.INSTANCE;
            for (int i = 0; i < LwpModelHelperKtKt.getNoOfLayers(this.lwpModel); i++) {
                downloadManager.cancel(LwpModelHelperKtKt.getDownloadUrl(this.lwpModel, i, false));
            }
            String string = AppLWP.getInstance().getString(2131886790);
            Intrinsics.checkNotNullExpressionValue(string, "AppLWP.instance.getStrin\u2026ing.something_went_wrong)");
            Intrinsics.checkNotNullParameter(string, "message");
            ListHelper.showToast(string, null, 2);
        }
    }

    public final void markLayerComplete(int layerIndex) {
        // A zip layer counts only here, once extracted, so a failed or running unzip holds back
        // the completion.
        this.completedLayers.add(layerIndex);
        this.downloadListener.onProgress(layerIndex, 100);
        // With 2 layers and 1 mask layer, for example, completion fires when the third distinct
        // index has succeeded.
        if (this.completedLayers.size() == LwpModelHelperKtKt.getNoOfLayers(this.lwpModel) + LwpModelHelperKtKt.getNoOfMaskLayers(this.lwpModel)) {
            this.downloadListener.onAllLayersDone();
            if (LwpModelHelperKtKt.isOwned(this.lwpModel)) {
                // Owned models get upload status 4 before both saves.
                this.lwpModel.setUploadStatus((byte) 4);
            }
            AppUtils.saveModel(this.lwpModel);
            AppPrefs.saveModel(this.lwpModel);
            BroadcastSender.INSTANCE.sendReloadDownloadBroadcast(this.lwpModel, true);
        }
    }

    public interface DownloadCallback {
        void onProgress(int layerIndex, int progress);
        void onLayerFailed(int requestId, @Nullable String error);
        void onAllLayersDone();
    }
}
