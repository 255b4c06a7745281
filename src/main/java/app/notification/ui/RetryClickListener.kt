package app.notification.ui

import android.view.View

/**
 * The old notifications list's retry button: the list loads again from its first page.
 */
class RetryClickListener(private val fragment: NotificationFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.dataSourceFactory.sourceLiveData.value?.invalidate()
    }
}
