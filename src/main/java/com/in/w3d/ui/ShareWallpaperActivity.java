/*
 * Lets the user name, tag and post a wallpaper received as "lwp_model", or share its thumbnail to
 * other apps. onCreate fills the form: it offers suggestions built from the cached trending
 * wallpapers' tags and names, and restores any existing name and tags. Posting checks that a name
 * was entered and writes the name and tags back into the model. It then starts UploadService with
 * the model, returns RESULT_OK and closes.
 */
package com.in.w3d.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.e;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.in.w3d.R;
import com.in.w3d.analytics.AnalyticsTracker;
import com.in.w3d.analytics.EventParams;
import com.in.w3d.api.ApiHelper;
import com.in.w3d.model.LWPModel;
import com.in.w3d.model.LwpModelContainer;
import com.in.w3d.services.UploadService;
import com.in.w3d.ui.customviews.TagsEditText;
import com.in.w3d.utils.ShareHelper;
import com.in.w3d.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class ShareWallpaperActivity extends e implements View.OnClickListener {

    LWPModel model;

    EditText nameInput;
    TagsEditText tagsInput;
    TextInputLayout nameLayout;
    TextView postButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_wallpaper);
        model = this.getIntent().getParcelableExtra("lwp_model");
        postButton = (TextView) findViewById(R.id.bntPost);
        postButton.setOnClickListener(this);
        nameLayout = (TextInputLayout) findViewById(R.id.inputWName);
        ImageView thumbImage = (ImageView) findViewById(R.id.ivThumb);
        thumbImage.setImageURI(Uri.parse(model.getThumb()));
        nameInput = (EditText) findViewById(R.id.et_wall_name);
        tagsInput = (TagsEditText) findViewById(R.id.tagsEditText);

        // Suggest the tags and names of trending wallpapers
        HashSet<String> tags = new HashSet<>();
        ArrayList<String> newTags = new ArrayList<>();

        // The HashSet lets each tag through once, in first-seen order, while names are added
        // without checks; two trending wallpapers both tagged "sky" add "sky" once, but a repeated
        // name appears twice.
        for (LwpModelContainer container : ApiHelper.getCached("trending_json").getResponse()) {
            for (String s : container.getData().getTags()) {
                if (tags.add(s))
                    newTags.add(s);
            }
            newTags.add(container.getData().getName());
        }
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, newTags);
        tagsInput.setAdapter(adapter);
        // The existing name is prefilled unless it is null or the default "Your theme".
        if (model.getName() != null && !model.getName().equals("Your theme"))
            nameInput.setText(model.getName());

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears the "enter name" error set by the post button.
                nameLayout.setError(null);
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        if (model.getTags() != null)
            tagsInput.setTags(model.getTags());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_facebook:
                // Each share button passes its own package name to ShareHelper; the "more" button
                // at the end passes null instead.
                ShareHelper.share("com.facebook.katana", this, getString(R.string.share_text), Uri.parse(model.getThumb()));
                break;
            case R.id.iv_whatsapp:
                ShareHelper.share("com.whatsapp", this, getString(R.string.share_text), Uri.parse(model.getThumb()));
                break;
            case R.id.iv_instagram:
                ShareHelper.share("com.instagram.android", this, getString(R.string.share_text), Uri.parse(model.getThumb()));
                break;
            case R.id.iv_twitter:
                ShareHelper.share("com.twitter.android", this, getString(R.string.share_text), Uri.parse(model.getThumb()));
                break;
            case R.id.iv_more:
                ShareHelper.share(null, this, getString(R.string.share_text), Uri.parse(model.getThumb()));
                break;
            case R.id.bntPost:
                // If the layout has no EditText, this check is skipped and an empty name can be
                // posted.
                if (nameLayout.getEditText() != null
                        && TextUtils.isEmpty(nameLayout.getEditText().getText().toString())) {
                    nameLayout.setError("Please enter name of wallpaper");
                    return;
                }

                // The model is updated before it is put into the intent, so the service receives
                // the edited name and tags.
                model.setTags(tagsInput.getTags());
                model.setName(nameInput.getText().toString());

                ToastHelper.show(this, getString(R.string.upload_started_taost));
                Intent intent = new Intent(this, UploadService.class);
                intent.putExtra("lwp_model", model);
                startService(intent);

                AnalyticsTracker.logEvent("wallpaper_post", new EventParams().values);

                // RESULT_OK reports that the upload service was started, not that the upload has
                // finished.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
