/*
 * Feeds a ViewPager2 from a fixed list of ready-made fragments, hosted in the parent fragment's
 * child fragment manager and tied to the parent's lifecycle.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.dialog.BaseAdFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class TabsAdapter extends FragmentStateAdapter {
    public final List<BaseAdFragment> fragments;

    @SuppressWarnings("unchecked")
    public TabsAdapter(@NotNull Fragment parentFragment,
                       @NotNull List<? extends BaseAdFragment> fragments) {
        // super must come first in a Java constructor, so a null parentFragment fails in this call
        // before the checks below run.
        super(parentFragment.getChildFragmentManager(), parentFragment.getLifecycle());
        Intrinsics.checkNotNullParameter(parentFragment, "parentFragment");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        this.fragments = (List<BaseAdFragment>) fragments;
    }

    // Creates the fragment for the given position
    @Override
    @NotNull
    public Fragment createFragment(int position) {
        // The position must lie within the list; there is no bounds handling here.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
