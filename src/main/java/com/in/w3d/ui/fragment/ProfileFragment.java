/*
 * Profile screen for the current user, with a header for name, picture and follower, following,
 * post and like counts, and a pager of two ProfileSectionFragment tabs for posts and favorites.
 * onViewCreated fills the header from the static UserManagerImpl.currentUser. It then registers
 * sessionReceiver for local broadcasts whose actions depend on isSignedIn(). The receiver resets or
 * refills the header on logout, login success and user updates, and onDestroyView unregisters it.
 * Views are fetched through a per-fragment cache map that must be cleared whenever the view
 * hierarchy goes away.
 */
package com.in.w3d.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.in.w3d.R;
import com.in.w3d.ui.activity.FullFragmentActivity;
import com.w3d.core.models.UserModel;

import app.dialog.BaseAdFragment;
import app.dialog.ProfileSectionFragment;
import app.util.AppUtils;
import app.util.AppUtilsKt;
import app.util.UserManagerImpl;
import app.login2.LoginDialog;
import app.ads.util.AdUtilsKtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileFragment extends BaseAdFragment {

    public static final int ZERO_VALUE = 0;
    public ProfileTabAdapter adapter;
    public ViewPager viewPager;
    /**
     * Raw map from a boxed view id to the view found for it; its entries are valid only for the
     * current view hierarchy.
     */
    public HashMap viewCache;

    public BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            // Broadcasts may arrive while the fragment is detached or its activity is finishing,
            // and those are dropped, so the header changes only while the fragment is added and
            // its activity is live.
            if (intent.getAction() != null && isAdded()) {
                Activity activity = getActivity();
                if (activity == null || !activity.isFinishing()) {
                    // Logout restores the signed-out header: the sign-in text is clickable again,
                    // the follow group is hidden and all three counters read 0.
                    if (Objects.equals(intent.getAction(), "com.in.w3d.login.logout")) {
                        TextView tv_sign_in = (TextView) _$_findCachedViewById(R.id.tv_sign_in);
                        tv_sign_in.setClickable(true);
                        tv_sign_in.setText(getString(2131886785));
                        SimpleDraweeView iv_profile = (SimpleDraweeView) _$_findCachedViewById(R.id.iv_profile);
                        GenericDraweeHierarchy hierarchy = iv_profile.getHierarchy();
                        hierarchy.setPlaceholderImage(AppCompatResources.getDrawable(getContext(), 2131231023));
                        Group group = (Group) _$_findCachedViewById(R.id.follow_group);
                        group.setVisibility(View.INVISIBLE);
                        ((TextView) _$_findCachedViewById(R.id.tv_followers_count)).setText("0");
                        ((TextView) _$_findCachedViewById(R.id.tv_followings_count)).setText("0");
                        ((TextView) _$_findCachedViewById(R.id.tv_like_and_post)).setText("0");
                        // Tells the pager its data changed so it rechecks its pages after
                        // sign-out.
                        adapter.notifyDataSetChanged();
                    } else if (Objects.equals(intent.getAction(), "com.in.w3d.login.success")) {
                        UserModel currentUser = UserManagerImpl.currentUser;
                        // Login success is applied only when a current user is set. The name
                        // replaces the sign-in prompt, which stops being clickable, and every
                        // section tab reloads through refresh.
                        if (currentUser != null) {
                            TextView tv_sign_in = (TextView) _$_findCachedViewById(R.id.tv_sign_in);
                            tv_sign_in.setClickable(false);
                            tv_sign_in.setText(currentUser.getName());
                            ((SimpleDraweeView) _$_findCachedViewById(R.id.iv_profile)).setImageURI(currentUser.getProfilePic());
                            updateFollowCounts();
                            for (Fragment fragment : adapter.fragments) {
                                if (fragment instanceof ProfileSectionFragment) {
                                    ((ProfileSectionFragment) fragment).refresh();
                                }
                            }
                        }
                    } else if (Objects.equals(intent.getAction(), "com.in.w3d.UPDATE_USER")) {
                        // A user update redraws only the counters and leaves the name and picture
                        // as they are.
                        updateFollowCounts();
                    }
                }
            }
        }
    };

    /**
     * Clears cached views the same way onDestroyView does.
     */
    @Override
    public void onCleanup() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks the id up in the cache and, on a miss, calls findViewById on the fragment's view and
     * stores the result. It returns null while no view exists. A null result is stored too, but it
     * reads as a miss, so the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final void openFollowDialog(boolean showFollowings) {
        Bundle bundle = new Bundle();
        // Index 1 opens followings and 2 opens followers; the current user's id goes along under
        // the key user.
        int index = 2;
        if (showFollowings) {
            index = 1;
        }
        bundle.putInt("dialog_open_index", index);
        UserModel currentUser = UserManagerImpl.currentUser;
        bundle.putString("user", currentUser.getUserId());
        FullFragmentActivity.launch(getActivity(), bundle);
    }

    public final void updateFollowCounts() {
        Group group = (Group) _$_findCachedViewById(R.id.follow_group);

        // The group is made visible before it is filled, because the logout path leaves it
        // INVISIBLE and the non-guest setup leaves it GONE.
        group.setVisibility(View.VISIBLE);
        TextView tv_followers_count = (TextView) _$_findCachedViewById(R.id.tv_followers_count);
        tv_followers_count.setText(String.valueOf(UserManagerImpl.currentUser.getFollowersCount()));
        TextView tv_followings_count = (TextView) _$_findCachedViewById(R.id.tv_followings_count);
        tv_followings_count.setText(String.valueOf(UserManagerImpl.currentUser.getFollowingsCount()));
        TextView tv_like_and_post = (TextView) _$_findCachedViewById(R.id.tv_like_and_post);
        UserModel currentUser = UserManagerImpl.currentUser;
        int likeCount = 0;
        // Post and like counts fall back to 0 when there is no current user, and they are passed
        // to the formatter posts first, likes second.
        int postCount = currentUser != null ? currentUser.getPostCount() : 0;
        UserModel currentUser2 = UserManagerImpl.currentUser;
        if (currentUser2 != null) {
            likeCount = currentUser2.getLikeCount();
        }
        tv_like_and_post.setText(AppUtils.INSTANCE.formatPostAndLikeCount(postCount, likeCount));
    }

    @Override
    public void onClick(@NotNull View view) {
        super.onClick(view);
        // Every branch returns, so at most one action runs per click. The followers count or label
        // opens the dialog on followers, and the followings count or label opens it on followings.
        switch (view.getId()) {
            case R.id.tv_followers_count:
            case R.id.label_followers:
                openFollowDialog(false);
                return;
            default:
                switch (view.getId()) {
                    case R.id.tv_followings_count:
                    case R.id.label_followings:
                        openFollowDialog(true);
                        return;
                    default:
                        switch (view.getId()) {
                            case R.id.tv_sign_in:
                                // The sign-in text opens the login dialog only when isSignedIn()
                                // returns false; ShowLoginDialog is handed to
                                // safeTryCatchCallWithDefaults to do the showing.
                                if (!UserManagerImpl.INSTANCE.isSignedIn()) {
                                    AdUtilsKtKt.safeTryCatchCall(new ShowLoginDialog(this), null);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        // Undoes the registration made in onViewCreated, then drops the cached views of the
        // destroyed hierarchy; without that, a recreated view would be served stale, detached
        // views.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this.sessionReceiver);
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) _$_findCachedViewById(R.id.iv_profile);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        Context context = getContext();
        hierarchy.setPlaceholderImage(AppCompatResources.getDrawable(context, 2131231023));
        view.findViewById(R.id.backBTN).setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tv_followings_count)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.tv_followers_count)).setOnClickListener(this);
        view.findViewById(R.id.label_followers).setOnClickListener(this);
        view.findViewById(R.id.label_followings).setOnClickListener(this);
        view.findViewById(R.id.tv_sign_in).setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        // When isSignedIn() is true, the header shows the current user's name, picture and counts,
        // and the receiver listens for updates, logout and login success. Otherwise the follow group is hidden
        // and only login success is heard.
        if (UserManagerImpl.INSTANCE.isSignedIn()) {
            TextView tv_sign_in = (TextView) _$_findCachedViewById(R.id.tv_sign_in);
            UserModel currentUser = UserManagerImpl.currentUser;
            tv_sign_in.setText(currentUser.getName());
            SimpleDraweeView iv_profile = (SimpleDraweeView) _$_findCachedViewById(R.id.iv_profile);
            UserModel currentUser2 = UserManagerImpl.currentUser;
            iv_profile.setImageURI(currentUser2.getProfilePic());
            updateFollowCounts();
            intentFilter.addAction("com.in.w3d.UPDATE_USER");
            intentFilter.addAction("com.in.w3d.login.logout");
            intentFilter.addAction("com.in.w3d.login.success");
        } else {
            Group group = (Group) _$_findCachedViewById(R.id.follow_group);
            group.setVisibility(View.GONE);
            intentFilter.addAction("com.in.w3d.login.success");
            ((TextView) _$_findCachedViewById(R.id.tv_sign_in)).setOnClickListener(this);
        }
        Context context2 = getContext();
        LocalBroadcastManager.getInstance(context2).registerReceiver(this.sessionReceiver, intentFilter);
        // Titles and fragments pair up by position: posts is added first for TitleFeed and
        // favorites second for your_favorites, and getPageTitle reads titles at the same position.
        String[] titles = new String[]{getString(R.string.TitleFeed), getString(R.string.your_favorites)};
        FragmentManager childFragmentManager = getChildFragmentManager();
        ProfileTabAdapter profileTabAdapter = new ProfileTabAdapter(childFragmentManager, titles);
        this.adapter = profileTabAdapter;
        Bundle bundle2 = new Bundle();
        bundle2.putString("tab", "posts");
        bundle2.putString("append_url", "profile");
        Fragment postsFragment = new ProfileSectionFragment();
        postsFragment.setArguments(bundle2);
        profileTabAdapter.fragments.add(postsFragment);
        Bundle bundle3 = new Bundle();
        bundle3.putString("tab", "favorites");
        bundle3.putString("append_url", "favorites");
        Fragment favoritesFragment = new ProfileSectionFragment();
        favoritesFragment.setArguments(bundle3);
        this.adapter.fragments.add(favoritesFragment);
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.ivMoreOptions);
        AppUtils.INSTANCE.setupOptionsButton(imageView);
        View findViewById = view.findViewById(R.id.view_pager);
        ViewPager viewPager2 = (ViewPager) findViewById;
        this.viewPager = viewPager2;
        viewPager2.setAdapter(this.adapter);
        // A limit of 3 is more than the two pages, so both tab fragments stay alive while the user
        // swipes.
        this.viewPager.setOffscreenPageLimit(3);
        Button button = (Button) _$_findCachedViewById(R.id.btn_follow);
        button.setVisibility(View.GONE);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The TabLayout is linked after the adapter is set, so it builds its tabs from the
        // adapter's titles.
        tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is passed only to the first tab and only when the fragment becomes visible;
        // the adapter is null until onViewCreated runs, hence the check.
        if (isVisibleToUser) {
            ProfileTabAdapter profileTabAdapter = this.adapter;
            if (profileTabAdapter != null && !profileTabAdapter.fragments.isEmpty()) {
                profileTabAdapter.fragments.get(0).setUserVisibleHint(isVisibleToUser);
            }
        }
    }


    /**
     * Deferred action for safeTryCatchCallWithDefaults: each invoke creates a new LoginDialog,
     * shows it in the child fragment manager under the tag ProfileFragmentLogin and returns Unit.
     */
    private static final class ShowLoginDialog extends Lambda implements Function0 {
        private final ProfileFragment fragment;

        ShowLoginDialog(ProfileFragment profileFragment) {
            super(0);
            this.fragment = profileFragment;
        }

        @Override
        public final Object invoke() {
            LoginDialog loginDialog = new LoginDialog();
            FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
            AppUtilsKt.showDialog(loginDialog, childFragmentManager, "ProfileFragmentLogin");
            return Unit.INSTANCE;
        }

    }

    /**
     * Adapter backed by two parallel collections. fragments sets the page count and supplies the
     * fragment a returns for each position, and titles gives the label at the same position, so
     * titles must be at least as long as fragments.
     */
    public static final class ProfileTabAdapter extends FragmentPagerAdapter {
        public final String[] titles;
        public final ArrayList<Fragment> fragments = new ArrayList<>();

        public ProfileTabAdapter(@NotNull FragmentManager fm, @NotNull String[] titles) {
            super(fm, 0);
            this.titles = titles;
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            Object obj = this.fragments.get(position);
            return (Fragment) obj;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        @NotNull
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }
}
