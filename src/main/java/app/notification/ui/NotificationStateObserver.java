/*
 * Turns each emitted LoadState into visibility and content changes on the fragment's views: the
 * full-screen progress bar, the swipe-to-refresh spinner, the error panel with its retry button,
 * and the adapter's loader flag. Views are looked up through the fragment's cached lookup on every
 * change, and each lookup is checked so a missing view fails at once. The observer holds nothing
 * but the fragment reference, so what the screen shows depends only on the latest emission and on
 * what earlier emissions left visible.
 */
package app.notification.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.norvolix.essentials.customviews.FontTextView;

import app.android.main.R;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationStateObserver<T> implements Observer {
    /**
     * The fragment whose views and adapter every case reads through findCachedViewById.
     */
    public final NotificationFragment fragment;

    public NotificationStateObserver(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // A value that is not a LoadState throws ClassCastException here, while null is allowed
        // and skips to the fall-through step at the end.
        LoadState loadState = (LoadState) obj;
        if (loadState != null) {
            // Cases follow the declaration order of LoadState
            switch (loadState.ordinal()) {
                // INITIAL_LOADING only shows the progress bar and leaves the error panel and
                // refresh spinner as they are.
                case 0:
                    ProgressBar progressBar = (ProgressBar) this.fragment.findCachedViewById(R.id.progress_bar);
                    Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
                    // 0 is View.VISIBLE and 8, used below, is View.GONE.
                    progressBar.setVisibility(0);
                    return;
                // INITIAL_SUCCESS clears every first-load indicator, including any error panel
                // left by an earlier INITIAL_ERROR or EMPTY emission.
                case 1:
                    LinearLayout linearLayout3 = (LinearLayout) this.fragment.findCachedViewById(R.id.root_error);
                    Intrinsics.checkNotNullExpressionValue(linearLayout3, "root_error");
                    linearLayout3.setVisibility(8);
                    ProgressBar progressBar4 = (ProgressBar) this.fragment.findCachedViewById(R.id.progress_bar);
                    Intrinsics.checkNotNullExpressionValue(progressBar4, "progress_bar");
                    progressBar4.setVisibility(8);
                    SwipeRefreshLayout swipeRefreshLayout5 = (SwipeRefreshLayout) this.fragment.findCachedViewById(R.id.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout5, "swipeRefreshLayout");
                    swipeRefreshLayout5.setRefreshing(false);
                    return;
                // INITIAL_ERROR stops both spinners, then shows the error panel in its retry form,
                // with the retry button visible, labelled and wired to a RetryClickListener for
                // this fragment.
                case 2:
                    ProgressBar progressBar2 = (ProgressBar) this.fragment.findCachedViewById(R.id.progress_bar);
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "progress_bar");
                    progressBar2.setVisibility(8);
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.findCachedViewById(R.id.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
                    swipeRefreshLayout.setRefreshing(false);
                    NotificationFragment notificationFragment = this.fragment;
                    LinearLayout linearLayout = (LinearLayout) notificationFragment.findCachedViewById(R.id.root_error);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "root_error");
                    AppUtils.INSTANCE.showView(linearLayout);
                    MaterialButton materialButton = (MaterialButton) notificationFragment.findCachedViewById(R.id.tv_retry);
                    Intrinsics.checkNotNullExpressionValue(materialButton, "tv_retry");
                    AppUtils.INSTANCE.showView(materialButton);
                    ((ImageView) notificationFragment.findCachedViewById(R.id.ivError)).setImageResource(2131231067);
                    TextView textView = (FontTextView) notificationFragment.findCachedViewById(R.id.tv_error_message);
                    Intrinsics.checkNotNullExpressionValue(textView, "tv_error_message");
                    textView.setText(notificationFragment.getString(R.string.unable_to_load_this_content));
                    MaterialButton materialButton2 = (MaterialButton) notificationFragment.findCachedViewById(R.id.tv_retry);
                    Intrinsics.checkNotNullExpressionValue(materialButton2, "tv_retry");
                    materialButton2.setText(notificationFragment.getString(R.string.retry));
                    ((MaterialButton) notificationFragment.findCachedViewById(R.id.tv_retry)).setOnClickListener(new RetryClickListener(notificationFragment));
                    return;
                // RANGE_LOADING means a later page is being fetched, so only the adapter's loader
                // is turned on and the first-load views stay untouched.
                case 3:
                    this.fragment.getAdapter().setLoaderVisible(true);
                    return;
                // RANGE_SUCCESS and RANGE_ERROR below run the same steps: the swipe spinner stops
                // and the adapter loader is hidden, and no error panel is shown for a failed page.
                case 4:
                    SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) this.fragment.findCachedViewById(R.id.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout2, "swipeRefreshLayout");
                    swipeRefreshLayout2.setRefreshing(false);
                    this.fragment.getAdapter().setLoaderVisible(false);
                    return;
                case 5:
                    SwipeRefreshLayout swipeRefreshLayout3 = (SwipeRefreshLayout) this.fragment.findCachedViewById(R.id.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout3, "swipeRefreshLayout");
                    swipeRefreshLayout3.setRefreshing(false);
                    this.fragment.getAdapter().setLoaderVisible(false);
                    return;
                // EMPTY reuses the error panel as an empty-list message, but clears the retry
                // button's animation, hides it and drops its click listener.
                case 6:
                    ProgressBar progressBar3 = (ProgressBar) this.fragment.findCachedViewById(R.id.progress_bar);
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "progress_bar");
                    progressBar3.setVisibility(8);
                    SwipeRefreshLayout swipeRefreshLayout4 = (SwipeRefreshLayout) this.fragment.findCachedViewById(R.id.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout4, "swipeRefreshLayout");
                    swipeRefreshLayout4.setRefreshing(false);
                    NotificationFragment notificationFragment2 = this.fragment;
                    LinearLayout linearLayout2 = (LinearLayout) notificationFragment2.findCachedViewById(R.id.root_error);
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "root_error");
                    AppUtils.INSTANCE.showView(linearLayout2);
                    ((MaterialButton) notificationFragment2.findCachedViewById(R.id.tv_retry)).clearAnimation();
                    MaterialButton materialButton3 = (MaterialButton) notificationFragment2.findCachedViewById(R.id.tv_retry);
                    Intrinsics.checkNotNullExpressionValue(materialButton3, "tv_retry");
                    AppUtils.INSTANCE.hideView(materialButton3);
                    ((ImageView) notificationFragment2.findCachedViewById(R.id.ivError)).setImageResource(2131231097);
                    TextView textView2 = (FontTextView) notificationFragment2.findCachedViewById(R.id.tv_error_message);
                    Intrinsics.checkNotNullExpressionValue(textView2, "tv_error_message");
                    textView2.setText(notificationFragment2.getString(R.string.no_more_notes));
                    ((MaterialButton) notificationFragment2.findCachedViewById(R.id.tv_retry)).setOnClickListener(null);
                    return;
            }
        }
        // Reached for null and for USER_NOT_LOGGED_IN, which has no case above, so only the
        // progress bar is hidden and every other view keeps its current state.
        ProgressBar progressBar1 = (ProgressBar) this.fragment.findCachedViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar1, "progress_bar");
        progressBar1.setVisibility(8);
    }
}
