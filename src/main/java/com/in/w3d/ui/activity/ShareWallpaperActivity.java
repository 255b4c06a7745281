/*
 * Lets the user name and tag a wallpaper before uploading or sharing it. onCreate takes the model
 * from the intent, offers tag suggestions from the cached 'trending' response, builds a progress
 * StatusDialog and registers postReceiver for 'com.in.w3d.post_private' broadcasts. The post
 * button checks the name and hands the model to UploadService; any other clicked view is checked
 * the same way and then goes to ShareTargetRunnable after a short delay. At progress 100 the
 * receiver draws a caption and logo onto the wallpaper thumbnail and shares that image with a link
 * built from the wallpaper key.
 */
package com.in.w3d.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;

import com.in.w3d.AppLWP;
import com.in.w3d.data.ResponseCache;
import com.in.w3d.R;
import com.in.w3d.model.ModelContainer;
import com.w3d.core.models.LWPModel;
import com.in.w3d.services.UploadService;
import com.in.w3d.ui.customviews.TagsEditText;
import com.in.w3d.ui.dialogs.StatusDialog;
import com.in.w3d.utils.CommonUtils;

import app.ads.util.AdUtilsKtKt;
import app.model.ResponseModel;
import app.util.AppUtils;
import app.util.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ShareWallpaperActivity extends AppCompatActivity implements View.OnClickListener {

    LWPModel wallpaper;
    StatusDialog progressDialog;
    /**
     * View ID that shareWallpaper compares with the share icon IDs; when none matches, nothing is
     * shared.
     */
    int shareTargetId;
    private EditText nameEditText;
    private TagsEditText tagsEditText;
    private TextInputLayout nameInputLayout;

    /**
     * Becomes true once a private-post broadcast reports 100 percent progress.
     */
    boolean posted = false;
    BroadcastReceiver postReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("com.in.w3d.post_private")) {
                int progress = intent.getIntExtra("proress", 0);
                // Progress broadcasts are ignored unless the dialog is both added and visible.
                if (progressDialog == null || !progressDialog.isAdded() || !progressDialog.isVisible()) {
                    return;
                }
                progressDialog.setProgress(progress);
                // At 100 or more the dialog closes, the model carried by the broadcast replaces
                // the local one when present, and the share image is built and shared.
                if (progress >= 100)//done
                {
                    progressDialog.dismissAllowingStateLoss();
                    posted = true;

                    ModelContainer<LWPModel> modelConainer = intent.getParcelableExtra("lwp_model_container");
                    if (modelConainer != null && modelConainer.getData() != null) {
                        wallpaper = modelConainer.getData();
                    }

                    String path = createShareImageFromPath(ShareWallpaperActivity.this, wallpaper.getThumb());
                    shareWallpaper(path);
                    ShareWallpaperActivity.this.setResult(RESULT_OK);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_wallpaper);

        wallpaper = getIntent().getParcelableExtra("lwp_model");
        // Without a model nothing can be shown, so the activity shows an error toast and finishes
        // before the receiver is registered.
        if (wallpaper == null) {
            AdUtilsKtKt.showToast(this, getString(R.string.something_went_wrong));
            finish();
            return;
        }

        findViewById(R.id.bntPost).setOnClickListener(this);
        nameInputLayout = findViewById(R.id.inputWName);
        ImageView thumb = findViewById(R.id.ivThumb);
        thumb.setImageURI(Uri.parse(wallpaper.getThumb()));
        nameEditText = findViewById(R.id.et_wall_name);
        tagsEditText = findViewById(R.id.tagsEditText);
        Set<String> yourSet = new HashSet<>();
        ArrayList<String> list = new ArrayList<>();

        ResponseModel<ModelContainer<LWPModel>> trendingThemes = ResponseCache.getInstance().get("trending");
        if (trendingThemes != null) {
            // Tags are de-duplicated through yourSet while list keeps the order in which they were
            // first seen; names are appended for every item without that check, so a name can
            // repeat.
            for (ModelContainer<LWPModel> model : trendingThemes.getResponse()) {
                if (model != null && model.getData() != null && model.getData().getTags() != null) {
                    for (String row : model.getData().getTags()) {
                        if (yourSet.add(row)) {
                            list.add(row);
                        }
                    }
                    String name = model.getData().getName();
                    list.add(name);
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(ShareWallpaperActivity.this, android.R.layout.simple_dropdown_item_1line, list);
        tagsEditText.setAdapter(adapter);

        // The default name 'Your theme' is not prefilled, so the field stays empty and the name
        // check in onClick applies.
        if (wallpaper.getName() != null && !wallpaper.getName().equals("Your theme")) {
            nameEditText.setText(wallpaper.getName());
        }
        nameEditText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the name clears the 'Please enter name' error.
                nameInputLayout.setError(null);
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void afterTextChanged(Editable ed) {

            }
        });

        if (wallpaper.getTags() != null) {
            tagsEditText.setTags(wallpaper.getTags());
        }

        StatusDialog.Builder builder = new StatusDialog.Builder();
        builder.iconRes = R.drawable.ic_private;
        builder.title = "Generating private link";
        builder.message = "Preparing your share link,this wallpaper would be available through this link only.";
        builder.showProgress = true;
        builder.rootId = R.id.root;
        builder.attachToRoot = true;
        // The callback is empty; setCancelable(false) below keeps the dialog open until the
        // receiver dismisses it at 100 percent.
        StatusDialog.Builder callbackBuilder = builder.setCallback(new StatusDialog.Callback() {});
        callbackBuilder.theme = R.style.AppTheme;
        progressDialog = callbackBuilder.build();
        progressDialog.setCancelable(false);
        // Registered for the activity's whole lifetime and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(postReceiver, new IntentFilter("com.in.w3d.post_private"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(postReceiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bntPost) {
            // An empty name stops the post and shows an error on the input layout.
            if (nameInputLayout.getEditText() != null && TextUtils.isEmpty(nameInputLayout.getEditText().getText().toString())) {
                nameInputLayout.setError("Please enter name of wallpaper");
                return;
            }
            wallpaper.setTags(tagsEditText.getTags());
            wallpaper.setName(nameEditText.getText().toString());

            String message = getString(R.string.upload_started_taost);
            AdUtilsKtKt.showToast(AppLWP.getInstance(), message);
            Intent uploadIntent = new Intent(this, UploadService.class);
            // The edited name and tags plus setLive(true) go to UploadService in the 'lwp_model'
            // extra with 'compress' set; the activity then returns RESULT_OK and closes without
            // waiting for the upload.
            wallpaper.setLive(true);
            uploadIntent.putExtra("lwp_model", wallpaper);
            uploadIntent.putExtra("compress", true);

            startService(uploadIntent);

            setResult(RESULT_OK);
            finish();
            return;
        }
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        // Any other clicked view goes through the same name check, then the keyboard is hidden and
        // ShareTargetRunnable runs 100 ms later with that view's ID.
        if (nameInputLayout.getEditText() != null && TextUtils.isEmpty(nameInputLayout.getEditText().getText().toString())) {
            nameInputLayout.setError("Please enter name of wallpaper");
            return;
        }
        wallpaper.setTags(tagsEditText.getTags());
        wallpaper.setName(nameEditText.getText().toString());
        CommonUtils.hideKeyboard(v);
        v.postDelayed(new ShareTargetRunnable(this, id), 100);
    }

    final void shareWallpaper(String path) {
        // The link is a fixed base URL followed by the wallpaper key; the ID selects a target app
        // package, and the 'more' button passes null as the package.
        String shareUrl = "https://links.company.example/" + wallpaper.getKey();

        if (shareTargetId == R.id.iv_whatsapp) {
            ShareHelper.startShare(ShareHelper.instance, "com.whatsapp", path, this, shareUrl);
        } else if (shareTargetId == R.id.iv_facebook) {
            ShareHelper.startShare(ShareHelper.instance, "com.facebook.katana", path, this, shareUrl);
        } else if (shareTargetId == R.id.iv_twitter) {
            ShareHelper.startShare(ShareHelper.instance, "com.twitter.android", path, this, shareUrl);
        } else if (shareTargetId == R.id.iv_instagram) {
            ShareHelper.startShare(ShareHelper.instance, "com.instagram.android", path, this, shareUrl);
        } else if (shareTargetId == R.id.iv_more) {
            ShareHelper.startShare(ShareHelper.instance, null, path, this, shareUrl);
        }
    }

    /**
     * Decodes the file at the URI's path; a missing or unreadable file gives a null bitmap, which
     * createShareImage turns into an empty string.
     */
    public static String createShareImageFromPath(Context context, String whichPath) {
        File file = new File(Uri.parse(whichPath).getPath());
        Bitmap btm = BitmapFactory.decodeFile(file.getAbsolutePath());
        return createShareImage(context, btm);
    }

    public static String createShareImage(Context context, Bitmap btm) {
        if (btm != null) {
            // Drawing needs a mutable copy, and the source bitmap is recycled right after, so
            // callers must not use it again.
            Bitmap copy = btm.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);
            btm.recycle();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(1, 1, 1, Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(20);

            // Two caption lines are centred horizontally, 60 and 30 px above the bottom; on a
            // 720x1280 image they sit at x 360 with baselines at y 1220 and 1250.
            canvas.drawText(context.getString(R.string.tap_the_link), copy.getWidth() / 2,
                    copy.getHeight() - 60, paint);
            canvas.drawText(context.getString(R.string.to_set_this_wallpaper), copy.getWidth() / 2,
                    copy.getHeight() - 30, paint);

            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            // The launcher icon is drawn flush with the right edge, 10 px from the top, and both
            // title lines end at its left edge by subtracting their measured width.
            float left = canvas.getWidth() - logo.getWidth();
            canvas.drawBitmap(logo, left, 10, null);

            paint.setTextAlign(Paint.Align.LEFT);
            String title = "3D WALLPAPER";
            float len = paint.measureText(title);
            canvas.drawText(title, left - len, 50, paint);

            // The 15 px 'created using' line sits at baseline 30, above the 20 px title at
            // baseline 50.
            paint.setTextSize(15);
            title = context.getString(R.string.created_using);
            len = paint.measureText(title);
            canvas.drawText(title, left - len, 30, paint);
            // Returns the file path of the bitmap saved by AppUtils.saveBitmapToFile.
            return Uri.fromFile(AppUtils.INSTANCE.saveBitmapToFile(copy)).getPath();
        } else {
            return "";
        }
    }
}
