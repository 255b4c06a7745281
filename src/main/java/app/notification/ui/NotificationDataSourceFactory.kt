package app.notification.ui

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.main.base.repo.NotificationRepository
import app.model.ContentItem

/**
 * Makes the old notifications list's data source, anew after each refresh; sourceLiveData holds
 * the one in use, so the list's state follows it.
 */
class NotificationDataSourceFactory(private val repository: NotificationRepository) : DataSource.Factory<Int, ContentItem>() {
    @JvmField
    val sourceLiveData = MutableLiveData<NotificationDataSource>()

    override fun create(): DataSource<Int, ContentItem> {
        val source = NotificationDataSource(repository)
        sourceLiveData.postValue(source)
        return source
    }
}
