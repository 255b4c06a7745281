package app.search.ui

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.`in`.w3d.model.ModelContainer
import java.lang.reflect.Type

/**
 * The paged results of one tab of the old search, from the server's baseUrl (pages read as type).
 * Setting query starts the list again with the new words. Written from its callers (the search
 * fragments, through BaseListFragment, and the tabs' view models).
 */
abstract class SearchListViewModel<T : Parcelable>(private val baseUrl: String, private val type: Type) : ViewModel() {

    private val sources = MutableLiveData<SearchDataSource<T>>()

    var query: String? = null
        set(value) {
            field = value
            sources.value?.invalidate()
        }

    val list: LiveData<PagedList<ModelContainer<T>>> = LivePagedListBuilder(
        object : DataSource.Factory<Int, ModelContainer<T>>() {
            override fun create(): DataSource<Int, ModelContainer<T>> =
                SearchDataSource<T>(baseUrl, type, query).also { sources.postValue(it) }
        },
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build()
    ).build()

    /**
     * Where the first page of the current search stands.
     */
    val initialLoadState: LiveData<LoadState> = sources.switchMap { it.initialLoadState }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
