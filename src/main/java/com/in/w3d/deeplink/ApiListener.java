package com.in.w3d.deeplink;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.in.w3d.R;
import com.in.w3d.ui.DeepLinkActivity;
import com.w3d.core.api.BaseApiHelper;
import com.w3d.core.models.LWPModel;

import app.ads.util.AdUtilsKtKt;

/**
 * Answers the deep-link screen's wallpaper request: as an instant app the screen downloads the
 * wallpaper's preview layers; the full app opens the wallpaper in its preview. A failed request
 * closes the screen.
 */
public class ApiListener implements BaseApiHelper.ApiCallback {
    private final DeepLinkActivity activity;

    public ApiListener(DeepLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2(JsonElement json, Object payload, int requestCode) {
        LWPModel model = json == null ? null : new Gson().fromJson(json, LWPModel.class);
        if (model == null || activity.isFinishing()) {
            fail();
            return;
        }
        activity.model = model;
        if (activity.isInstantApp) {
            activity.downloadLayers(model);
        } else {
            activity.startActivity(activity.createPreviewIntent(model));
            activity.finish();
        }
    }

    @Override
    public void onStatusError(int statusCode, String errorBody, Object payload, int requestCode) {
        fail();
    }

    @Override
    public void onError(Throwable throwable, Object payload, int requestCode) {
        fail();
    }

    private void fail() {
        AdUtilsKtKt.showToast(activity, activity.getString(R.string.something_went_wrong));
        activity.finish();
    }
}
