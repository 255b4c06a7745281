/*
 * Handles pull-to-refresh by invalidating the data source currently held by the view model's
 * factory. The paging library then requests a new source and reloads the list from the start.
 */
package app.notification.ui;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.android.main.R;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationFragment fragment;

    public RefreshListener(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.findCachedViewById(R.id.swipeRefreshLayout);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
        // The current data source is only invalidated while the layout is refreshing
        if (swipeRefreshLayout.isRefreshing()) {
            DataSource dataSource = (NotificationDataSource) this.fragment.getViewModel().dataSourceFactory.sourceLiveData.getValue();
            // Null when the factory has not yet created a source, in which case nothing is
            // reloaded.
            if (dataSource != null) {
                dataSource.invalidate();
            }
        }
    }
}
