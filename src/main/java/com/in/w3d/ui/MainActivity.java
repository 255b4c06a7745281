/*
 * Hosts the app's main screen: a four-page pager of wallpaper and feed fragments with custom tab
 * views, a toolbar search box, a sliding side menu, and profile, deal and update prompts. onCreate
 * must run first because it builds the pager, tabs, menu, slide animator and listeners that every
 * later callback dereferences. Fragments are added to PageAdapter in a fixed order, and that list
 * is read directly for tab-to-search wiring, the create-theme button and analytics. Login state
 * arrives through the login dialog callback or a local broadcast and flows into updateUser.
 * Billing results reach the deal banner through the PurchaseListener callbacks.
 */
package com.in.w3d.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;
import android.support.v4.app.u;
import android.support.v4.view.z;
import android.support.v7.app.e;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.c_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.in.w3d.R;
import com.in.w3d.api.ApiHelper;
import com.in.w3d.analytics.AnalyticsTracker;
import com.in.w3d.analytics.EventParams;
import com.in.w3d.util.Analytics;
import com.in.w3d.util.AppConfig;
import com.in.w3d.util.BillingHelper;
import com.in.w3d.util.BuyClickListener;
import com.in.w3d.util.PriceListener;
import com.in.w3d.util.Prefs;
import com.in.w3d.util.ToastHelper;
import com.in.w3d.util.ViewUtils;
import com.in.w3d.model.ApiResponse;
import com.in.w3d.model.LWPModel;
import com.in.w3d.model.LwpModelContainer;
import com.in.w3d.model.UserModel;
import com.in.w3d.theme.CreateThemeActivity;
import com.in.w3d.ui.fragments.SearchableFragment;
import com.in.w3d.ui.fragments.WallpaperListFragment;
import com.in.w3d.ui.fragments.feed.FeedFragment;
import com.in.w3d.ui.customviews.LoginDialog;
import com.in.w3d.ui.customviews.SwipeableViewPager;
import com.in.w3d.view.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends e implements View.OnClickListener
        , View.OnTouchListener, BillingHelper.PurchaseListener, SearchableFragment.SearchListener {

    /**
     * Shown post count; public and updated both in onCreate and in updateUser.
     */
    public TextView uploadsText;
    SwipeableViewPager viewPager;
    PageAdapter pagerAdapter;
    TabLayout tabLayout;
    MaterialSearchView searchView;
    /**
     * Read from the "user_model" preference in onCreate; only a non-null value from the login
     * paths replaces it, and while it is null the sign-in text opens the login dialog.
     */
    UserModel user;
    /**
     * Set only when onCreate registers loginReceiver, so onDestroy unregisters just a receiver
     * that was registered.
     */
    boolean isLoginReceiverRegistered = false;
    /**
     * Drives the tab bar slide; its update listener picks direction from viewPager.isEnabled() at
     * each frame.
     */
    private ValueAnimator slideAnimator;
    private c_2 slidingMenu;
    /**
     * Indexed in step with the four fragments added in onCreate and with the names array, so
     * position i gets icon i.
     */
    private final int[] tabIcons = {
            R.drawable.ic_premium
            , R.drawable.ic_home
            , R.drawable.ic_explore
            , R.drawable.ic_mine};
    private FloatingActionButton addThemeFab;
    private LoginDialog loginDialog;
    /**
     * Registered in onCreate only when no user was available; a success broadcast refreshes the
     * header through updateUser.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.in.w3d.login.success")) {
                updateUser(UserModel.obtain());
            }
        }
    };
    private TextView downloadsText;
    /**
     * One-based position of the first DEAL entry found in the cached premium list by the root_deal
     * click; stays 0 if none was ever found, and is logged by refreshDealBanner.
     */
    private int dealIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the user saved earlier; a missing preference passes null, and user stays null
        // when no user is stored.
        user = ApiHelper.fromJson(Prefs.get("user_model", null), UserModel.class);

        if (getIntent().getBooleanExtra("from_crash", false)) {
            ToastHelper.show(this, getString(R.string.app_restarted));
        }

        setContentView(R.layout.activity_main);

        addThemeFab = (FloatingActionButton) findViewById(R.id.fab_add_theme);

        // The animator runs 0 to tabBarHeight; when the pager is enabled translation goes
        // tabBarHeight to 0 and bottom padding 0 to tabBarHeight, so the bar slides in and the
        // pages make room; disabled reverses both.
        final int tabBarHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        slideAnimator = ValueAnimator.ofInt(0, tabBarHeight);
        slideAnimator.setDuration(300);
        slideAnimator.addUpdateListener(animation -> {
            if (viewPager.isEnabled()) {
                tabLayout.setTranslationY(tabBarHeight - (Integer) animation.getAnimatedValue());
                viewPager.setPadding(0, 0, 0, (Integer) animation.getAnimatedValue());
            } else {
                tabLayout.setTranslationY((Integer) animation.getAnimatedValue());
                viewPager.setPadding(0, 0, 0, tabBarHeight - (Integer) animation.getAnimatedValue());
            }
        });

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setDropDownAnchor(R.id.toolbar);
        searchView.setSubmitOnClick(true);

        // The activity registers itself so onProductPurchased and refreshDealBanner fire on
        // billing events.
        BillingHelper.getInstance().purchaseListener = this;

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        if (e() != null) e().a();

        pagerAdapter = new PageAdapter(c());

        // Add order fixes page positions: 0 premium, 1 trending, 2 feed, 3 mine; onClick and
        // onActivityResult rely on indexes 1 and 3.
        pagerAdapter.addFragment(WallpaperListFragment.newInstance("premium", 0));

        // Start page unless a deep link's last path segment parses as an integer.
        int defaultFragment = 1;

        if (getIntent().getData() != null) {
            try {
                // For a link ending in "/1", defaultFragment is 1 and trending gets 1; for "/3"
                // the start page is 3 and trending gets 0; for "/abc" parseInt throws before
                // assigning, so the start page stays 1 and trending gets 0.
                defaultFragment = Integer.parseInt(getIntent().getData().getLastPathSegment());

                if (defaultFragment == 1)
                    pagerAdapter.addFragment(WallpaperListFragment.newInstance("trending", 1));
                else pagerAdapter.addFragment(WallpaperListFragment.newInstance("trending", 0));
            } catch (NumberFormatException ignored) {
                pagerAdapter.addFragment(WallpaperListFragment.newInstance("trending", 0));
            }
        } else
            pagerAdapter.addFragment(WallpaperListFragment.newInstance("trending", 0));

        pagerAdapter.addFragment(FeedFragment.create("feed"));
        pagerAdapter.addFragment(WallpaperListFragment.newInstance("mine", 0));

        viewPager = (SwipeableViewPager) findViewById(R.id.main_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all pages alive, so the fragments in the adapter list stay attached
        // while their tabs are off screen.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        String[] names = new String[]{
                getString(R.string.premium)
                , getString(R.string.home)
                , getString(R.string.explore)
                , getString(R.string.mine)};

        // getTabAt can return null, in which case that tab keeps no custom view and the selection
        // listener leaves it alone.
        for (int i = 0; i < tabIcons.length; i++) {
            final TabLayout.e tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.a(tabIcons[i]);
                final View view = LayoutInflater.from(this).inflate(R.layout.tab_main, tabLayout, false);
                final ImageView image = (ImageView) view.findViewById(R.id.icon);
                final TextView title = (TextView) view.findViewById(R.id.text);

                title.setText(names[i]);
                image.setImageResource(tabIcons[i]);
                // Tints the icon with a color state list so it follows the selected flag set by
                // the tab listener.
                android.support.v4.c.a.a_2.a(image.getDrawable(),
                        android.support.v4.b.b_2.b(this, R.color.nav_item_color_state));
                tab.a(view);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.b_2() {
            @Override
            public final void a(TabLayout.e tab) {
                final View customView = tab.a();
                if (customView != null) {
                    final TextView tabTextView = (TextView) customView.findViewById(R.id.text);
                    final ImageView tabImageView = (ImageView) customView.findViewById(R.id.icon);
                    tabImageView.setSelected(true);
                    tabTextView.setSelected(true);
                }

                // The index from tab.b() picks the fragment in the adapter list, so the search box
                // always talks to the page of the last selected tab.
                final SearchableFragment f = pagerAdapter.fragments.get(tab.b());
                if (f != null) {
                    searchView.setOnQueryTextListener(f);
                    searchView.setOnSearchViewListener(f);
                }
            }

            @Override
            public final void b(TabLayout.e tab) {
                // Unselected tabs clear the flag set in the selected callback so only one tab
                // shows the selected tint.
                final View customView = tab.a();
                if (customView != null) {
                    final TextView tabTextView = (TextView) customView.findViewById(R.id.text);
                    final ImageView tabImageView = (ImageView) customView.findViewById(R.id.icon);
                    tabImageView.setSelected(false);
                    tabTextView.setSelected(false);
                }
            }
        });

        slidingMenu = new com.b.a.d_2(this)
                .a(toolbar)
                .b()
                .a(savedInstanceState)
                .a()
                .c()
                .d();

        // Routes toolbar touches to onTouch, which may consume them for the side menu.
        toolbar.setOnTouchListener(this);

        // Header shows the stored user right away; updateUser refreshes it later if a login
        // arrives.
        if (user != null) {
            final SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.iv_profile);
            final TextView title = (TextView) findViewById(R.id.tv_sign_in);
            title.setText(user.getName());
            image.setImageURI(user.getProfile_pic());
        }

        // Called after the tab listener is attached, so selecting the start page can wire the
        // search box to that page's fragment.
        viewPager.a(defaultFragment, false);

        checkForUpdate();

        addThemeFab.setOnClickListener(this);
        loginDialog = new LoginDialog();
        // The dialog hands back the logged-in user, which goes through the same null check as the
        // broadcast path.
        loginDialog.userListener = this::updateUser;

        // Owning the lifetime product hides the deal entry at startup; refreshDealBanner and
        // onProductPurchased hide it later.
        if (BillingHelper.getInstance().isPurchased("free_all_wallpaper_life_time")) {
            findViewById(R.id.root_deal).setVisibility(View.GONE);
        }

        downloadsText = (TextView) findViewById(R.id.tv_downloads);
        uploadsText = (TextView) findViewById(R.id.tv_uploads);

        // Uses UserModel.obtain() rather than the preference-loaded user; a null result shows 0
        // uploads.
        final int uploadCount = UserModel.obtain() == null ? 0 : UserModel.obtain().getPost_count();

        uploadsText.setText(String.valueOf(uploadCount));

        final SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.iv_profile);
        final Drawable placeholder = android.support.v7.c.a.b_2.b(img.getContext(), R.drawable.ic_default_profile);
        img.getHierarchy().b(placeholder);

        // The receiver is registered only while UserModel.obtain() has no user, and the flag
        // records this for onDestroy.
        if (UserModel.obtain() == null) {
            isLoginReceiverRegistered = true;
            final IntentFilter f = new IntentFilter();
            f.addAction("com.in.w3d.login.success");
            android.support.v4.b.e.a(this).a(loginReceiver, f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoginReceiverRegistered)
            android.support.v4.b.e.a(this).a(loginReceiver);
    }

    /**
     * Null input is ignored so a failed login leaves the header unchanged; image and name are set
     * through post calls, the upload count directly.
     */
    private void updateUser(UserModel userModel) {
        if (userModel != null) {
            user = userModel;
            final SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.iv_profile);
            image.post(() -> image.setImageURI(user.getProfile_pic()));
            final TextView title = (TextView) findViewById(R.id.tv_sign_in);
            title.post(() -> title.setText(user.getName()));
            uploadsText.setText(String.valueOf(user.getPost_count()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counts are refreshed on every start, not just creation, so downloads done in other
        // screens show on return.
        new CountTask().execute();
    }

    /**
     * Cancels any running slide, sets the start translation, and restarts; the animator's listener
     * then reads the new enabled state to choose whether the bar slides in or out.
     */
    public final void setPagerEnabled(boolean b) {
        viewPager.setEnabled(b);

        slideAnimator.cancel();
        if (b) {
            tabLayout.setTranslationY(tabLayout.getHeight());
        } else {
            tabLayout.setTranslationY(0);
        }
        slideAnimator.start();
    }

    /**
     * A dialog appears only when the installed version 24 is below the latest version and either
     * the remote minimum exceeds 24 or the latest version is newer than the one last dismissed.
     * Example: latest 26, dismissed 26, minimum 20 shows nothing; latest 27 shows it.
     */
    private void checkForUpdate() {
        final long currentVersion = 24L;
        final long latestVersion = AppConfig.getInstance().getLatestVersion();
        final long lastSupportedVersion = AppConfig.getInstance().remoteConfig.getLong("last_supported_version");

        // When forced, cancelling the dialog also finishes the activity.
        final boolean forceUpdate = lastSupportedVersion > currentVersion;

        if (forceUpdate || latestVersion > Prefs.get("canceled_version", 0)) {
            if (AppConfig.getInstance().getLatestVersion() <= currentVersion) {
                return;
            }

            final android.support.v7.app.d_2.a_2 builder = new android.support.v7.app.d_2.a_2(this, R.style.DialogThemeLight);
            builder.a(getString(R.string.update_available) + " version " + latestVersion);
            builder.b(getString(R.string.update_msg));
            builder.b();
            builder.b(getString(R.string.cancel), (di, which) -> {
                if (forceUpdate) finish();
                di.dismiss();
                // Storing the dismissed version suppresses the prompt until a newer version is
                // published, unless an update is forced.
                Prefs.put("canceled_version", (int) latestVersion);
            });
            builder.a(getString(R.string.update), (di, which) -> {
                // Request code 102 brings the user back through onActivityResult, which reruns
                // this check so a still-outdated install is prompted again.
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), 102);
                di.dismiss();
            });

            // Dismissing without a button records the version like cancel but never finishes the
            // activity, even when forced.
            builder.a(di -> {
                di.dismiss();
                Prefs.put("canceled_version", (int) latestVersion);
            });
            builder.e();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to billing first, before the request-specific handling below.
        BillingHelper.getInstance().handleActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 102:
                checkForUpdate();
                break;

            case 1103:
                if (resultCode == RESULT_OK) {
                    // After a theme is created (request 1103, OK), the pager moves to index 3, the
                    // "mine" list.
                    if (viewPager.getCurrentItem() != 3) {
                        viewPager.setCurrentItem(3);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // An open search closes first; otherwise the side menu is handled, and only when
        // slidingMenu.a() is true does the normal back action run.
        if (searchView.isSearchOpen)
            searchView.closeSearch();
        else {
            if (!slidingMenu.a()) {
                slidingMenu.b();
            } else super.onBackPressed();
        }
    }

    @Override
    public final void onProductPurchased(String productId) {
        // Only the lifetime deal product reacts here: the purchase is logged, the deal entry is
        // hidden on the UI thread, and the helper's callback reports price data to analytics.
        if (productId.equals("free_all_wallpaper_life_time")) {
            Analytics.logDeal(-5);
            final View v = findViewById(R.id.root_deal);
            v.post(() -> ViewUtils.hide(v));
            BillingHelper.getInstance().purchase(productId, (d, obj) -> AnalyticsTracker.trackPurchase(d.f, d.e, productId, (boolean) obj), true);
        }
    }

    @Override
    public final void onPurchaseFailed() {
        // nothing to do here
    }

    @Override
    public final void refreshDealBanner() {
        // Called by the billing helper; it logs the deal position recorded by the last root_deal
        // click, which is 0 if none was found.
        if (BillingHelper.getInstance().isPurchased("free_all_wallpaper_life_time")) {
            Analytics.logDeal(dealIndex);
            final View v = findViewById(R.id.root_deal);
            v.post(() -> ViewUtils.hide(v));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When slidingMenu.a() is false, b() is called and the touch is consumed so the toolbar
        // doesn't also handle it.
        if (!slidingMenu.a()) {
            slidingMenu.b();
            return true;
        }
        return false;
    }

    @Override
    public final boolean closeMenuIfOpen() {
        // Same test as onTouch, offered to fragments through SearchListener; true tells the caller
        // the event was used on the menu.
        if (!slidingMenu.a()) {
            slidingMenu.b();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        WallpaperListFragment fragment;

        switch (v.getId()) {

            case R.id.fab_add_theme:
                final Intent intent = new Intent(this, CreateThemeActivity.class);

                // Prefers the trending page's loaded wallpapers; if it has none, falls back to the
                // cached trending response, and if that is empty too the break skips launching the
                // activity and the analytics event.
                fragment = pagerAdapter.fragments.size() > 1 ? (WallpaperListFragment) pagerAdapter.fragments.get(1) : null;

                if (fragment != null && fragment.wallpapers != null && !fragment.wallpapers.isEmpty())
                    intent.putParcelableArrayListExtra("list", fragment.wallpapers);
                else {
                    final ApiResponse response = ApiHelper.load("trending_json");
                    if (response != null && response.getResponse() != null && !response.getResponse().isEmpty())
                        intent.putParcelableArrayListExtra("list", (ArrayList) response.getResponse());
                    else break;
                }
                // Starts CreateThemeActivity with request code 1103 and a transition taken from
                // the button, so its result returns through onActivityResult.
                android.support.v4.app.a_2.a(this, intent, 1103,
                        android.support.v4.app.b_2.a(this, addThemeFab, z.x(addThemeFab)).a());
                if (pagerAdapter != null && viewPager != null)
                    AnalyticsTracker.track("create_theme_fab", new EventParams().put("FROM", pagerAdapter.fragments.get(viewPager.getCurrentItem()).getSourceName()).params);
                break;

            case R.id.root_deal:
                slidingMenu.b();

                // Even if the deal was bought, the toast shows and the deal dialog below is still
                // built.
                if (BillingHelper.getInstance().isPurchased("free_all_wallpaper_life_time"))
                    ToastHelper.show(this, getString(R.string.deal_purchased));

                final ApiResponse response = ApiHelper.load("premium_json");

                LWPModel model = null;
                int i = 0;
                // the premium list may not be cached yet
                if (response != null && response.getResponse() != null) {
                    // The counter is one-based: a DEAL in the first container gives dealIndex 1.
                    // Only the first DEAL is used, and with no cached list or no match no dialog
                    // opens.
                    for (LwpModelContainer c : response.getResponse()) {
                        i++;
                        if ("DEAL".equals(c.getData().getWallpaper_type())) {
                            model = c.getData();
                            dealIndex = i;
                            break;
                        }
                    }
                }

                if (model != null) {
                    final View view = LayoutInflater.from(this).inflate(R.layout.fragment_preview, null);
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    view.setBackgroundColor(android.support.v4.b.b_2.c(this, R.color.colorPrimaryDark));
                    final int dialogWidth = getResources().getDisplayMetrics().widthPixels;
                    final int dialogHeight = getResources().getDisplayMetrics().heightPixels;

                    // The dialog is the screen size minus spacing_large in width and minus
                    // dialog_height in height.
                    dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth - getResources().getDimensionPixelSize(R.dimen.spacing_large), dialogHeight - getResources().getDimensionPixelSize(R.dimen.dialog_height)));

                    view.findViewById(R.id.btn_setDel_container).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.progressContainer)).setVisibility(View.GONE);

                    final TextView priceTag = (TextView) view.findViewById(R.id.tvPrice);
                    final SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.ivPreview);

                    final CardView labelView = (CardView) view.findViewById(R.id.card_view);
                    final ImageView labelImage = (ImageView) view.findViewById(R.id.ivLbl);
                    final Button downloadButton = (Button) view.findViewById(R.id.btn_download);

                    downloadButton.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rlUserDownloadContainer).setVisibility(View.GONE);
                    view.findViewById(R.id.rlUserLikeContainer).setVisibility(View.GONE);

                    image.setImageURI(model.getThumbPath());

                    // Hands the price view to PriceListener along with the cached price before the
                    // text is set.
                    BillingHelper.getInstance().purchase("free_all_wallpaper_life_time", new PriceListener(priceTag), model.getPrice());

                    priceTag.setText("$" + model.getPrice());
                    downloadButton.setText(getString(R.string.go_pro));
                    // The buy listener gets this activity twice and the dialog, so a purchase
                    // flows back into onProductPurchased.
                    downloadButton.setOnClickListener(new BuyClickListener(this, this, dialog));

                    labelView.setCardBackgroundColor(android.support.v4.b.b_2.c(this, R.color.lbl_paid));
                    android.support.v4.c.a.a_2.a(labelImage.getDrawable().mutate(), android.support.v4.b.b_2.c(this, R.color.lbl_paid));

                    // This two-line label is the price tag's final text, replacing the dollar
                    // amount set just above.
                    Spannable text = new SpannableString(getString(R.string.special) + "\n" + getString(R.string.deal));
                    text.setSpan(new RelativeSizeSpan(0.9f), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceTag.setText(text);

                    android.support.v4.c.a.a_2.a(labelImage.getDrawable().mutate()
                            , android.support.v4.b.b_2.c(this, R.color.lbl_paid));
                    android.support.v4.c.a.a_2.a(downloadButton.getBackground().mutate()
                            , android.support.v4.b.b_2.c(this, R.color.lbl_paid));

                    TextView layersTv, layerSizeTv;

                    layersTv = (TextView) view.findViewById(R.id.tvLayers);
                    layerSizeTv = (TextView) view.findViewById(R.id.layerSize);

                    layersTv.setText(R.string.exclusive_offer);
                    layerSizeTv.setText(R.string.grab_it_nw);

                    dialog.show();
                }
                break;

            case R.id.root_premium:
                slidingMenu.b();
                viewPager.a(0, false);
                break;

            case R.id.root_community:
                Intent facebookIntent;
                try {
                    // getPackageInfo throws when the Facebook app is not installed, so the catch
                    // opens the page in a browser instead.
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + AppConfig.getInstance().getFacebookPageId()));
                } catch (Exception e) {
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + AppConfig.getInstance().getFacebookPageId()));
                }
                startActivity(facebookIntent);
                break;

            case R.id.root_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.tv_sign_in:
                // Opens the login dialog only with no user and when loginDialog.p() is false.
                if (user == null && !loginDialog.p())
                    loginDialog.a(c(), "LoginDialog");
                break;
        }
    }

    /**
     * Page source for the pager; its list also serves as the activity's direct index of fragments,
     * so the order of addFragment calls is each page's position.
     */
    final static class PageAdapter extends u {

        final List<SearchableFragment> fragments;

        PageAdapter(final r fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        @Override
        public final Fragment a(int position) {
            // No range check; a position outside the list throws.
            return fragments.get(position);
        }

        @Override
        public final int c() {
            return fragments.size();
        }

        final void addFragment(final SearchableFragment fragment) {
            fragments.add(fragment);
        }

    }

    /**
     * Reads the download count off the main thread and shows it afterward.
     */
    private final class CountTask extends AsyncTask<String, String, Integer> {

        @Override
        protected final Integer doInBackground(String... strings) {
            return Prefs.getDownloadCount();
        }

        @Override
        protected final void onPostExecute(Integer count) {
            // Skips updating the view when the activity is already finishing.
            if (isFinishing()) return;
            super.onPostExecute(count);
            downloadsText.setText(String.valueOf(count));
        }
    }

}
