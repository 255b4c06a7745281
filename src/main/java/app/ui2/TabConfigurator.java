/*
 * Sets up each tab that TabLayoutMediator creates: it inflates the custom tab layout, puts the
 * title for that position into the layout's text view and requests selection of the first tab.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.norvolix.essentials.customviews.FontTextView;
import com.in.w3d.R;

import com.google.android.material.tabs.TabLayoutMediator;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] titles;

    public TabConfigurator(String[] titles) {
        this.titles = titles;
    }

    // Configures the tab at the given position
    @Override
    public final void onConfigureTab(@NotNull TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        tab.setCustomView(R.layout.layout_tab);

        View tabView = tab.getCustomView();
        FontTextView view_text = tabView != null ? (FontTextView) tabView.findViewById(R.id.text) : null;
        // The title is set only when the custom view has that text view; titles needs an entry for
        // every pager position, or the indexing throws.
        if (view_text != null)
            view_text.setText(titles[position]);
        if (position == 0)
            tab.select();
    }
}
