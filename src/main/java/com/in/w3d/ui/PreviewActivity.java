/*
 * Shows a swipeable preview of the wallpapers passed in the launching intent, opening at the
 * requested position. The pager adapter wraps the activity's own list and creates one
 * WallpaperPageFragment per entry, remembering which fragment is current. The listener attached to
 * the pager uses that fragment to stop the page being left, start the page being entered, and
 * refresh the author label and toolbar info. For the "mine" tab, a local broadcast receiver edits
 * or removes entries in the shared list and sets reloadPending, which onResume consumes. The
 * toolbar's settings button opens SettingsActivity.
 */
package com.in.w3d.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;
import android.support.v4.app.u;
import android.support.v4.view.ViewPager;
import android.support.v7.app.e;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.e.o;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.in.w3d.R;
import com.in.w3d.api.ApiHelper;
import com.in.w3d.model.ActionRequest;
import com.in.w3d.model.LWPModel;
import com.in.w3d.model.LwpModelContainer;
import com.in.w3d.ui.customviews.DepthPageTransformer;
import com.in.w3d.ui.customviews.PreviewCanvas;
import com.in.w3d.ui.fragments.WallpaperPageFragment;
import com.in.w3d.utils.BillingHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PreviewActivity extends e implements View.OnClickListener {

    /**
     * Holds the activity's list object itself, not a copy, so changes made through containers are
     * also seen through lwpList in the activity.
     */
    public static final class WallpaperPagerAdapter extends u {

        public final ArrayList<LwpModelContainer> containers;
        /**
         * Set to the first fragment this adapter creates, then replaced by the pager listener on
         * each selection; the listener reads it to stop the page being left.
         */
        WallpaperPageFragment currentFragment;
        /**
         * True only until the first fragment is built, so exactly one page, the first one created,
         * receives true in newInstance.
         */
        boolean firstLoad = true;

        WallpaperPagerAdapter(r fm, ArrayList<LwpModelContainer> containers) {
            super(fm);
            this.containers = containers;
        }

        @Override
        public final Fragment a(int position) {
            WallpaperPageFragment fragment = WallpaperPageFragment.newInstance(containers.get(position), firstLoad, position);
            firstLoad = false;
            if (currentFragment == null)
                currentFragment = fragment;
            return fragment;
        }

        // -2 lets the pager recreate its pages whenever the data changes
        @Override
        public final int d() {
            return -2;
        }

        @Override
        public final int c() {
            // The page count follows the list size, so entries removed by removeWallpaper shrink
            // the pager.
            return containers.size();
        }
    }

    public String tab = "";

    /**
     * Bound to the main looper, so messages are handled on the UI thread; msg.obj must be an
     * LWPModel or the cast throws ClassCastException.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message inputMessage) {
            // Reports an action on the wallpaper carried by the message
            LWPModel model = (LWPModel) inputMessage.obj;
            HashMap<String, String> args = new HashMap<>();
            // The request carries the model's key, the constant 1 and the model's current liked
            // flag; args stays empty.
            ActionRequest actionRequest = new ActionRequest(model.getKey(), 1, model.is_liked());
            ApiHelper.request("action", null, actionRequest, -1, args);
        }
    };

    public ArrayList<LwpModelContainer> lwpList;
    public WallpaperPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Set by the receiver and cleared in onResume after the adapter refresh, so changes received
     * while another screen is on top are applied once, on return.
     */
    boolean reloadPending;
    private final BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals("com.in.w3d.reload.user.theme")) {
                    LWPModel model = intent.getParcelableExtra("lwp_model");
                    boolean adding = intent.getBooleanExtra("should_add", true);
                    // indexOf and remove compare by equals, so this new instance finds an existing
                    // entry only if LwpModelContainer.equals treats it as equal to that entry.
                    LwpModelContainer container = new LwpModelContainer(model, 3);
                    if (!adding)
                        removeWallpaper(container);
                    else {
                        int index = pagerAdapter.containers.indexOf(container);
                        // Replacing in place keeps the entry at the same pager position; if no
                        // equal entry exists, nothing is added.
                        if (index != -1 && index < pagerAdapter.containers.size())
                            pagerAdapter.containers.set(index, container);
                    }
                    // Set in both branches, so a refresh also runs on resume after a removal.
                    reloadPending = true;
                }
            }
        }
    };
    TextView authorView;
    private TextView titleView, userNameView, wallpaperNameView;
    private SimpleDraweeView userImage;

    boolean fromFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        lwpList = this.getIntent().getParcelableArrayListExtra("lwp_list");
        // With no list there is nothing to page through; the return stops the rest of the setup
        // from running.
        if (lwpList == null || lwpList.isEmpty()) {
            finish();
            return;
        }
        int pos = this.getIntent().getIntExtra("lwp_selected_pos", 0);
        viewPager = (ViewPager) findViewById(R.id.preview_view_pager);
        pagerAdapter = new WallpaperPagerAdapter(c(), lwpList);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side alive, so neighbouring fragments keep their loaded
        // state while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(pos);
        viewPager.setClipChildren(false);
        // A quarter of the screen width; on a 1080 px wide display offset is 270, so a margin of
        // -270 makes neighbours overlap and, with clipping off, peek in at the edges.
        int offset = (int) (getResources().getDisplayMetrics().widthPixels * 0.25);
        viewPager.setPageMargin(-offset);
        viewPager.setPageTransformer$382b7817(new DepthPageTransformer());

        viewPager.a(new ViewPager.f() {

            @Override
            public final void a(int state) {
            }

            @Override
            public final void b(int position) {
                LWPModel model = lwpList.get(position).getData();
                // The author is hidden for MY_CREATION and DEAL wallpapers, on the feed tab, or
                // when the author is empty; onCreate applies the same test, inverted, to the first
                // page.
                if (model.getWallpaper_type().equals("MY_CREATION")
                        || "feed".equals(tab)
                        || model.getWallpaper_type().equals("DEAL")
                        || TextUtils.isEmpty(model.getAuhor())) {
                    if (authorView.getVisibility() == View.VISIBLE)
                        authorView.setVisibility(View.GONE);
                } else {
                    if (authorView.getVisibility() == View.GONE)
                        authorView.setVisibility(View.VISIBLE);
                    authorView.setText(getString(R.string.by) + " " + model.getAuhor());
                }
                showModelInfo(model);
                Object fragment = pagerAdapter.a(null, position);
                // Stop the page that was selected before
                WallpaperPageFragment previous = pagerAdapter.currentFragment;
                if (previous != null) {
                    previous.selected = false;
                    PreviewCanvas canvas = previous.previewCanvas;
                    canvas.animating = false;
                    // Both the flag and the animator are reset, so the page left behind stops
                    // animating before the new one starts.
                    if (canvas.animator != null)
                        canvas.animator.cancel();
                }
                if (fragment instanceof WallpaperPageFragment) {
                    WallpaperPageFragment pageFragment = (WallpaperPageFragment) fragment;
                    // DEAL pages are never marked selected or animated here, but they still become
                    // currentFragment below.
                    if (!pageFragment.lwpModel.getWallpaper_type().equals("DEAL")) {
                        pageFragment.selected = true;
                        // Starts only once every layer has loaded; if layers are still loading,
                        // nothing is started here.
                        if (pageFragment.loadedLayerCount == pageFragment.lwpModel.getNo_of_layers()) {
                            // The first time a page's canvas is filled, the static image fades out
                            // while the canvas fades in over 1500 ms; later selections only
                            // restart the animation.
                            if (pageFragment.previewCanvas.getBitmaps() == null) {
                                pageFragment.previewImage.animate().alpha(0).setDuration(1500).start();
                                pageFragment.previewCanvas.setData(pageFragment.bitmaps);
                                pageFragment.previewCanvas.setAlpha(0);
                                pageFragment.previewCanvas.animate().alpha(1).setDuration(1500).start();
                            }
                            pageFragment.previewCanvas.startAnimation();
                        }
                    }
                    pagerAdapter.currentFragment = (WallpaperPageFragment) fragment;
                }
            }

            @Override
            public final void a(int position, float positionOffset) {

            }
        });
        // Read after the listener is attached; the checks use "feed".equals(tab), so a null tab
        // counts as not feed.
        tab = this.getIntent().getStringExtra("tab");

        authorView = (TextView) findViewById(R.id.tvAuthor);
        LWPModel model = lwpList.get(pos).getData();
        if (!model.getWallpaper_type().equals("MY_CREATION")
                && !"feed".equals(tab)
                && !model.getWallpaper_type().equals("DEAL")
                && !TextUtils.isEmpty(model.getAuhor())) {
            authorView.setText(getString(R.string.by) + " " + model.getAuhor());
            authorView.setVisibility(View.VISIBLE);
        }

        // Registered only for the "mine" tab; onDestroy unregisters under the same test on the
        // intent, so both checks must stay in step.
        if ("mine".equals(tab)) {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.in.w3d.reload.user.theme");
            android.support.v4.b.e.a(this)
                    .a(mReloadReceiver, intentFilter);
        } else fromFeed = this.getIntent().getStringExtra("tab").equals("feed");

        ((ImageView) findViewById(R.id.toolbar_back_button))
                .setOnClickListener(v -> onBackPressed());

        titleView = (TextView) findViewById(R.id.tvTitle);
        // In the feed layout, the avatar, user name and wallpaper name views replace the plain
        // title.
        if (fromFeed) {
            userImage = (SimpleDraweeView) findViewById(R.id.iv_user);

            userImage.setVisibility(View.VISIBLE);

            Drawable placeholder = android.support.v7.c.a.b_2.b(userImage.getContext(), R.drawable.ic_default_profile);
            userImage.getHierarchy().a(placeholder, o.b_2.c);

            findViewById(R.id.llUserTitleContainer).setVisibility(View.VISIBLE);
            userNameView = (TextView) findViewById(R.id.tv_user);
            wallpaperNameView = (TextView) findViewById(R.id.tv_wallpaper);
            titleView.setVisibility(View.GONE);
        } else titleView.setVisibility(View.VISIBLE);
        // Must come after fromFeed and the views are set, because showModelInfo uses the feed
        // views only when fromFeed is true.
        this.showModelInfo(lwpList.get(pos).getData());
        findViewById(R.id.toolbar_setting_button).setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-reads the intent rather than using tab, matching the condition used when the receiver
        // was registered.
        if ("mine".equals(this.getIntent().getStringExtra("tab")))
            android.support.v4.b.e.a(this).a(mReloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadPending) {
            pagerAdapter.e();
            reloadPending = false;
        }
    }

    /**
     * Removes the entry from the shared list; once the list is empty, the activity closes rather
     * than showing an empty pager.
     */
    public final void removeWallpaper(LwpModelContainer model) {
        pagerAdapter.containers.remove(model);
        pagerAdapter.e();

        if (pagerAdapter.containers.size() == 0) finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the first chance at the result; a handled result is logged as a
        // payment and does not reach the superclass.
        if (BillingHelper.getInstance().handleActivityResult(requestCode, resultCode, data))
            FlurryAgent.logPayment(resultCode, data, null);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Feed pages show the uploader's name, picture and the wallpaper name; every other tab shows
     * only the name in the title.
     */
    private void showModelInfo(LWPModel model) {
        if (fromFeed) {
            userNameView.setText(model.getUser().getName());
            wallpaperNameView.setText(model.getName());
            userImage.setImageURI(model.getUser().getProfile_pic());

        } else
            titleView.setText(model.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_setting_button:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

}
