/*
 * Styles tabs built from the custom tab layout as selection moves: the selected tab gets black
 * text at full size with its underline shown, unselected tabs get accent-colored text shrunk to
 * 90% with the underline hidden. Reselecting changes nothing.
 */
package app.ui2;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.norvolix.essentials.customviews.FontTextView;
import com.in.w3d.R;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    // Tab selected
    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        // Tabs without a custom view are skipped; any other tab must contain both the text and the
        // underline views, or the calls below throw.
        if (tab == null) return;
        final View tabView = tab.getCustomView();
        if (tabView == null) return;
        ((FontTextView) tabView.findViewById(R.id.text)).setTextColor(ContextCompat.getColor(
                tabView.getContext(),
                R.color.black));
        ((FontTextView) tabView.findViewById(R.id.text))
                .animate()
                .scaleX(1f)
                .scaleY(1f);
        View view_underline = tabView.findViewById(R.id.view_underline);
        Intrinsics.checkNotNullExpressionValue(view_underline, "view_underline");
        view_underline.setVisibility(View.VISIBLE);
    }

    // Tab unselected
    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        if (tab == null) return;
        final View tabView = tab.getCustomView();
        if (tabView == null) return;
        ((FontTextView) tabView.findViewById(R.id.text)).setTextColor(ContextCompat.getColor(
                tabView.getContext(),
                R.color.colorAccent));
        ((FontTextView) tabView.findViewById(R.id.text))
                .animate()
                .scaleX(0.9f)
                .scaleY(0.9f);
        // Scaling animates the text, while the underline switches at once through visibility; GONE
        // also frees the space it takes in the layout.
        View view_underline = tabView.findViewById(R.id.view_underline);
        Intrinsics.checkNotNullExpressionValue(view_underline, "view_underline");
        view_underline.setVisibility(View.GONE);
    }

    // Tab reselected
    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {

    }
}
