/*
 * Screen with two wallpaper-list tabs, trending and premium, in a horizontal ViewPager2 linked to
 * a TabLayout. onCreate reads the sort_by_recent argument; onViewCreated builds the pages, wires
 * tab styling and titles, routes the secondary button to the page on screen and picks the starting
 * page. Views are looked up through a cache that onDestroyView empties, so lookups hold only
 * between view creation and destruction.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.BaseAdFragment;
import app.dialog.WallpaperListFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.in.w3d.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperTabFragment extends Fragment {
    public TabsAdapter adapter;
    public boolean sortByRecent;
    /**
     * Maps view ids to views of the current view hierarchy; a raw HashMap keyed by boxed ints.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view or finds and caches it; before a view exists, getView is null and
     * this returns null without caching. A lookup that finds nothing stores null, so the next call
     * searches again.
     */
    public View getViewById(int viewId) {
        if (this.viewCache == null) this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View mView = this.getView();
            if (mView == null) return null;
            view = mView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // A missing key leaves sortByRecent false.
            sortByRecent = args.getBoolean("sort_by_recent");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_wallpaper_tabs, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view hierarchy is not served views from the destroyed one.
        if (this.viewCache != null) this.viewCache.clear();
    }

    /**
     * Ends by opening the pager on page 1, premium, unless sortByRecent is set, which shows
     * trending at 0; e.g. with no arguments the screen starts on premium.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The trending page gets 1 when sorting by recent, otherwise 0; the premium page always
        // gets 0.
        adapter = new TabsAdapter(this, CollectionsKt.listOf(new WallpaperListFragment[]{
                WallpaperListFragment.newInstance("trending", sortByRecent ? 1 : 0),
                WallpaperListFragment.newInstance("premium", 0)
        }));

        ViewPager2 view_pager = (ViewPager2) this.getViewById(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(view_pager, "view_pager");
        view_pager.setAdapter(this.adapter);

        // The same cached view as view_pager above.
        ViewPager2 view_pager2 = (ViewPager2) this.getViewById(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(view_pager2, "view_pager");
        view_pager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        TabLayout tabLayout = (TabLayout) this.getViewById(R.id.tab_layout);

        // Registered before attach so the selections made while the mediator fills in the tabs
        // already get the selected style.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener());

        TabLayoutMediator mediator = new TabLayoutMediator(
                tabLayout,
                view_pager2,
                new TabConfigurator(
                        new String[]{this.getString(R.string.trending),
                                this.getString(R.string.premium)}
                )
        );

        // Attach the tab layout to the pager (TabLayoutMediator.attach: once only, and the adapter
        // must be set first, so setAdapter above has to stay before this call).
        mediator.attach();

        // Moves the indicator to the pager's current page without changing the page.
        tabLayout.setScrollPosition(view_pager2.getCurrentItem(), 0, true);

        ((ImageView) this.getViewById(R.id.btn_secondary)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Forwards the click to the visible page's fragment. After a restore the
                        // pager shows the fragments the manager brought back, tagged "f" and the
                        // item id, not the ones in adapter.fragments.
                        int position = ((ViewPager2) WallpaperTabFragment.this.getViewById(R.id.view_pager)).getCurrentItem();
                        Fragment shown = getChildFragmentManager().findFragmentByTag("f" + adapter.getItemId(position));
                        BaseAdFragment fragment = (BaseAdFragment) (shown != null ? shown : adapter.fragments.get(position));
                        // Every page must be a BaseAdFragment for this cast to hold.
                        fragment.onSecondaryClick();
                    }
                }
        );

        ((ViewPager2) this.getViewById(R.id.view_pager)).setCurrentItem(!sortByRecent ? 1 : 0);
    }
}
