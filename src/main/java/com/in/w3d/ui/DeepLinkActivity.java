/*
 * Opens a wallpaper link: the wallpaper id from the incoming URI is requested from the server, and
 * then each layer's small preview file is fetched, cached and handed to a preview fragment.
 * Wallpaper layers (type 2) go through CacheManager and reach onFileReady; other layers are
 * downloaded under cache/effect and passed to EffectPreviewTask in onSuccess. Both paths record
 * files in cachedFiles keyed by URL and call onAllLayersCached, which fills the fragment's
 * presenter once the entry count matches the layer count. The callbacks, buildMiniUrl and
 * getBaseUrl read the model field, so it must be set first. In an instant app, the download button
 * leads to installing the full app.
 */
package com.in.w3d.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.instantapps.InstantApps;
import com.in.w3d.R;
import com.in.w3d.deeplink.ApiListener;
import com.in.w3d.deeplink.fragment.PreviewFragment;
import com.in.w3d.engine.preview.PreviewPresenter;
import com.in.w3d.util.EffectPreviewTask;
import com.w3d.core.api.BaseApiHelper;
import com.w3d.core.models.LWPModel;
import com.w3d.core.models.LayerInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.download.DownloadManager;
import app.filecache.CacheManager;
import app.network.ApiClient;
import app.sensor.AccelerometerListener;
import app.sensor.GyroListener;
import app.sensor.SensorOrientationListener;
import io.fabric.sdk.android.Fabric;

public class DeepLinkActivity extends AppCompatActivity
    implements DownloadManager.DownloadListener, View.OnClickListener, CacheManager.Listener {

  /**
   * Not assigned within this class, yet buildMiniUrl, getBaseUrl, onSuccess and onAllLayersCached
   * dereference it, so it must hold the wallpaper before they run.
   */
  public LWPModel model;
  /**
   * Maps each layer's mini URL to its local file; when its size reaches the layer count, the
   * preview is built.
   */
  public HashMap<String, File> cachedFiles;
  /**
   * Layer list handed to the presenter, rebuilt from cachedFiles once all layers are present.
   */
  public ArrayList<LayerInfo> layerInfos;
  public PreviewFragment previewFragment;
  public SensorOrientationListener sensorController;
  public TextView loadingText;
  public TextView downloadCounterText;

  /**
   * Set in onCreate from InstantApps; it decides crash-reporting setup, whether the download
   * button shows and whether the success event is logged.
   */
  public boolean isInstantApp;

  /**
   * Lowercases key_mini_fileName and deletes every character outside a-z, 0-9, underscore and
   * hyphen; replaceAll removes each such run, up to 64 characters at a time. Example: key "Abc"
   * and file "Top Layer.png" give "abc_mini_toplayerpng".
   */
  public String buildMiniKey(LWPModel model, String fileName) {
    return (model.getKey() + "_mini_" + fileName).toLowerCase()
        .replaceAll("[^a-z0-9_-]{1,64}", "");
  }

  /**
   * Resolves cache/effect/layerName/fileName and returns it only if its canonical path stays under
   * the canonical cache/effect directory; otherwise, or if canonicalizing throws, it returns null.
   * Example: layerName "../x" resolves to cache/x/..., which is outside the base, so the result is
   * null and the caller skips the layer.
   */
  private File effectFile(String layerName, String fileName) {
    File base = new File(getCacheDir(), "effect");
    File file = new File(base, layerName + "/" + fileName);
    try {
      String basePath = base.getCanonicalPath() + File.separator;
      if (!file.getCanonicalPath().startsWith(basePath)) return null;
    } catch (IOException e) {
      return null;
    }
    return file;
  }

  public String buildMiniUrl(String key, LayerInfo info) {
    String url;
    int type = info.getType();
    switch (type) {
      case 1:
        url = getBaseUrl() + "/effects/" + info.getName() + "/preview_effect.zip";
        break;
      case 2:
        if (model.getWallpaperType() == 3) {
          url = getBaseUrl() + "/user/" + model.getUser().getUser_id() + "/" + key + "/mini" + "_" + info.getName();

        } else {
          url = getBaseUrl() + "/wallpapers/" + key + "/mini" + "_" + info.getName();
        }
        break;
      default:
        url = null;
        break;
    }
    return url;
  }

  @Override public void onProgress(int downloadId, int progress) {
  }

  @Override public void onError(int downloadId, int errorCode, String errorMessage) {
    // Logs only when Fabric is initialized; onCreate initializes it only for instant apps.
    if (Fabric.isInitialized()) Crashlytics.log("Downloaded ERROR -> " + errorMessage);
  }

  @Override public void onFileReady(String downloadKey, String url, File file) {
    // A repeated URL overwrites its entry instead of adding one, so the count reflects distinct
    // URLs.
    cachedFiles.put(url, file);
    onAllLayersCached();
  }

  @Override public void onError(String key, String url) {
    if (Fabric.isInitialized()) Crashlytics.log("CACHE ERROR -> " + url);
  }

  /**
   * position indexes the model's layer list, the same index downloadLayers passes with each
   * download. The file name is the last URL segment, for example "preview_effect.zip" for an
   * effect layer.
   */
  @Override public void onSuccess(final int position) {
    final LayerInfo layerInfo = model.getLayerInfo().get(position);
    final String previewUrl = buildMiniUrl(model.getKey(), layerInfo);
    final String[] tokens = previewUrl.split("/");
    final String fileName = tokens[tokens.length - 1];
    final File file = effectFile(layerInfo.getName(), fileName);
    if (file == null) return;
    new EffectPreviewTask(file, new EffectPreviewTask.Callback() {

      @Override public void onPrepare() {
        // Clears any earlier cache/preview_effect before the task runs.
        File previewEffect = new File(getCacheDir(), "preview_effect");
        if (previewEffect.exists()) previewEffect.delete();
      }

      @Override public void onComplete() {
        // The task's result is read from cache/effect/<layer name>/preview_effect and stored under
        // the layer's mini URL, which is the key onAllLayersCached looks up.
        File previewEffect =
            new File(getCacheDir(), "effect/" + layerInfo.getName() + "/preview_effect");

        cachedFiles.put(buildMiniUrl(model.getKey(), model.getLayerInfo().get(position)),
            previewEffect);
        onAllLayersCached();
      }
    }).execute();
  }

  public final void downloadLayers(LWPModel wallpaperModel) {
    // A null or empty layer list does nothing, so the loading text stays up.
    if (wallpaperModel.getLayerInfo() == null || wallpaperModel.getLayerInfo().isEmpty()) return;

    downloadCounterText.setText(String.valueOf(wallpaperModel.getDownloaded()));
    layerInfos.clear();
    for (int position = 0; position < wallpaperModel.getLayerInfo().size(); position++) {
      LayerInfo info = wallpaperModel.getLayerInfo().get(position);
      String miniKey = buildMiniKey(wallpaperModel, info.getName());
      String miniUrl = buildMiniUrl(wallpaperModel.getKey(), info);
      if (info.getType() == 2) {
        // Wallpaper layers are fetched by CacheManager under the sanitized mini key, with this
        // activity passed as the listener.
        CacheManager.Companion.getInstance(this, 40)
            .load(miniKey, miniUrl, DeepLinkActivity.this);
      } else {
        // Other layers download to cache/effect/<layer name>/<last URL segment>, with the parent
        // directories created first; the layer's position goes along with the request.
        String[] miniTokens = miniUrl.split("/");
        String miniFileName = miniTokens[miniTokens.length - 1];
        File parent = new File(getCacheDir(), "effect");
        if (!parent.exists()) parent.mkdir();
        File outputFile = effectFile(info.getName(), miniFileName);
        // A path that escapes cache/effect skips only this layer.
        if (outputFile == null) continue;
        File dirs = new File(outputFile.getParent());
        if (!dirs.exists()) dirs.mkdirs();
        DownloadManager.INSTANCE
            .download(miniUrl, outputFile, position, this);
      }
    }
  }

  public final void onAllLayersCached() {
    // Proceeds only once cachedFiles holds as many entries as the model has layers; earlier calls
    // return without effect.
    if (cachedFiles.size() == model.getLayerInfo().size()) {
      if (isInstantApp) {
        if (Fabric.isInitialized()) {
          CustomEvent event = new CustomEvent("InstantApp Success Preview");
          Answers.getInstance().logCustom(event);
        }
      }
      layerInfos.clear();
      // Rebuilds the list in model order, using each cached file's name and parent directory as
      // the new layer's name and base path, and keeping the type and static flag.
      for (int position = 0; position < model.getLayerInfo().size(); position++) {
        LayerInfo info = model.getLayerInfo().get(position);
        String miniUrl = buildMiniUrl(model.getKey(), info);
        File miniFile = cachedFiles.get(miniUrl);
        if (miniFile == null) continue;
        layerInfos.add(new LayerInfo(miniFile.getName(), miniFile.getParent(), null, null, info.getType(),
            info.isStatic(), 0, false, false, 0f));
      }
      // If the fragment has no presenter yet, the layers are not delivered, but the loading text
      // still hides.
      PreviewPresenter presenter = previewFragment.presenter;
      if (presenter != null) {
        presenter.setLayers(layerInfos);
      }
      loadingText.setVisibility(View.GONE);
    }
  }

  public final String getBaseUrl() {
    // An empty or null domain falls back to the built-in host.
    return !TextUtils.isEmpty(model.getDomain()) ? model.getDomain()
        : "https://wallpaperhost.example";
  }

  @Override public void onClick(View v) {
    // Acts only inside an instant app; the full app hides this button in onCreate.
    Intent intent = getIntent();
    boolean instantApp = InstantApps.isInstantApp(this);
    if (instantApp) {
      Uri imageUri = new Uri.Builder().scheme("market")
          .authority("details")
          .appendQueryParameter("id", getPackageName())
          .build();

      if (!TextUtils.isEmpty("instant_app")) {
        imageUri = imageUri.buildUpon()
            .appendQueryParameter("referrer", "instant_app")
            .build();
      }

      // Asks the Play Store package to install the full app, with the current intent as
      // postInstallIntent. It falls back to a plain store page when the intent is null or nothing
      // resolves this action; both routes use request code 12.
      Intent installIntent = new Intent("com.google.android.finsky.action.IA_INSTALL").setData(imageUri)
          .setPackage("com.android.vending");
      installIntent.putExtra("postInstallIntent", intent);

      if (intent != null && getPackageManager().resolveActivity(installIntent, 0) != null) {
        startActivityForResult(installIntent, 12);
      } else {
        Intent marketIntent = new Intent("android.intent.action.VIEW").setPackage("com.android.vending")
            .addCategory("android.intent.category.DEFAULT")
            .putExtra("callerId", getPackageName())
            .putExtra("overlay", true);

        Uri uri = new Uri.Builder().scheme("market")
            .authority("details")
            .appendQueryParameter("id", getPackageName())
            .build();

        if (!TextUtils.isEmpty("instant_app")) {
          uri = uri.buildUpon()
              .appendQueryParameter("referrer", "instant_app")
              .build();
        }

        marketIntent.setData(uri);
        startActivityForResult(marketIntent, 12);
      }
    }
  }

  public final Intent createPreviewIntent(LWPModel model) {
    // Targets PreviewActivity by class name string and carries the model under the "deeplink"
    // extra.
    Intent intent = new Intent();
    intent.setClassName(getPackageName(), "com.in.w3d.ui.activity.PreviewActivity");
    intent.putExtra("deeplink", model);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isInstantApp = InstantApps.isInstantApp(this);
    if (isInstantApp) {
      Fabric.with(this, new Crashlytics(), new Answers());
      Crashlytics.setBool("InstantApp", isInstantApp);
    }

    setContentView(R.layout.activity_deeplink);
    loadingText = (TextView) findViewById(R.id.instant_txt_loading);
    downloadCounterText = (TextView) findViewById(R.id.tvUserDownloadCounter);

    CardView cardViewSelector = findViewById(R.id.card_view);
    PercentRelativeLayout.LayoutParams params =
        (PercentRelativeLayout.LayoutParams) cardViewSelector.getLayoutParams();

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // The card's aspect ratio is 40% of height divided by width; for example, 1920/1080 ≈ 1.778
    // gives ≈ 0.711.
    float percentage = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;

    percentage = (percentage * 40f) / 100f;
    params.getPercentLayoutInfo().aspectRatio = percentage;

    layerInfos = new ArrayList<>();
    cachedFiles = new HashMap<>();

    Intent localIntent = getIntent();
    localIntent.getAction();
    Uri appData = localIntent.getData();

    View downloadButton = findViewById(R.id.instant_btn_download);
    downloadButton.setOnClickListener(this);

    // Outside an instant app, the install button and card are hidden and a full-app loading view
    // shows instead.
    if (!isInstantApp) {
      downloadButton.setVisibility(View.GONE);
      findViewById(R.id.card_view).setVisibility(View.INVISIBLE);
      findViewById(R.id.full_app_loading).setVisibility(View.VISIBLE);
    }

    if (appData != null) {

      String wallpaperID = appData.getLastPathSegment();

      HashMap<String, String> deviceData = new HashMap<>();

      final String protoMethod = "wallpaper";
      final int serviceTag = 101;

      String scheme = isInstantApp ? "https" : "http";
      ApiListener apiHelperListener = new ApiListener(this);

      String url = scheme + "://wlp.wallpaperhost.example" + "/" + protoMethod + "/" + wallpaperID;

      // Creates the shared Retrofit client on first use so that create() below has one.
      if (BaseApiHelper.retrofit == null) {
        ApiClient.initialize();
      }
      HashMap<String, String> headers = new HashMap<>();
      headers.put("VERSION-CODE", String.valueOf(62));
      headers.put("INSTANT-APP", "true");
      // Instant app and full app alike ask through the app's client
      ApiClient.INSTANCE.execute(BaseApiHelper.retrofit
          .create(BaseApiHelper.APICall.class)
          .get(url, headers, deviceData),
          apiHelperListener, "instant_app", serviceTag, headers);

    } else {
      // Without link data there is nothing to show, so the activity closes.
      finish();
    }

    previewFragment = new PreviewFragment();
    Bundle param = new Bundle();

    previewFragment.setArguments(param);
    // On a restore, the fragment manager re-attaches the old fragment, so the fresh instance is
    // dropped and the existing one is looked up in gdx_container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.gdx_container, previewFragment)
          .commit();
    } else {
      previewFragment =
          (PreviewFragment) getSupportFragmentManager().findFragmentById(R.id.gdx_container);
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Stops sensor updates while paused; setting the field to null lets onResume build a new
    // listener.
    if (sensorController != null) {
      sensorController.stop();
      sensorController = null;
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (previewFragment == null) return;

    // Prefers the gyroscope and falls back to the accelerometer. The listener is shared with the
    // fragment's presenter, which must already exist at this point.
    if (sensorController == null) {
      SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
      if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
        sensorController = new GyroListener(sensorManager, this);
      } else {
        sensorController = new AccelerometerListener(sensorManager, this);
      }
      sensorController.start();
      PreviewPresenter presenter = previewFragment.presenter;
      presenter.sensorController = sensorController;
      presenter.setSensorEnabled(sensorController != null);
    }
  }
}
