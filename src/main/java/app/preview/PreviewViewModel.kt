/*
 * Holds preview screen state as chained LiveData. positionState loads containerList through
 * DataListCollector, positionInput picks selectedModel and loads layersList through
 * PreviewLayerInfoCollector, and an ad preference is observed as a flow. The init block re-posts
 * positionState whenever wallpaperRepository.wallpaperChannel emits a matching item, which reloads
 * the list.
 */
package app.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.ads.util.orFalse
import app.ads.util.orZero
import app.api.repo.AdSettings
import app.api.repo.AdsInPreviewFlow
import app.api.repo.PreferenceObserveFlow
import app.billing.PaymentRepo
import app.download.DownloadManager
import app.filecache.CacheManager
import app.files.ForwardingObserver
import app.repo.wallpaper.WallpaperRepository
import app.util.ForwardingLiveData
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PreviewViewModel(
        val wallpaperRepository: WallpaperRepository,
        val cache: CacheManager,
        settingsRepository: AdSettings,
        private val paymentRepo: PaymentRepo,
        val layerDownloadManager: DownloadManager
) : ViewModel() {

    val positionState = MutableLiveData<FeedRequest>()
    val positionInput = MutableLiveData<Int>()

    // positionInput without its null values
    val currentPosition: MutableLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(positionInput, ForwardingObserver<Int>(this))
    }

    val selectedModel = positionInput.map {
        // Reads containerList.value only when positionInput changes, so a later list change alone
        // does not update it. Example: with 3 items, position 3 gives null, and a missing list
        // counts as size zero.
        if (it != null && it < (containerList.value?.size.orZero()))
            containerList.value?.get(it)?.data
        else null
    }.distinctUntilChanged()


    // from settings
    val isSettingEnabled = run {
        val prefs = settingsRepository.sharedPrefs
        val storageKey = settingsRepository.getAdEnabledKey()
        // The preference flow runs on settingsRepository.context and passes through
        // AdsInPreviewFlow before becoming LiveData bound to viewModelScope.
        channelFlow {
            PreferenceObserveFlow(prefs, storageKey, true).invoke(this)
        }
                .flowOn(settingsRepository.context)
                .let {
                    AdsInPreviewFlow(upstream = it, adSetting = settingsRepository)
                }
                .asLiveData(viewModelScope.coroutineContext)
    }

    val errorMessage = ForwardingLiveData<String>()
    val navigateEvent = ForwardingLiveData<Int>()

    /**
     * A repeated identical position does not restart the layer collection, which runs on
     * Dispatchers.Default.
     */
    val layersList = positionInput.distinctUntilChanged().switchMap {
        liveData<ArrayList<LayerInfo>?>(viewModelScope.coroutineContext + Dispatchers.Default) {
            PreviewLayerInfoCollector(it, LayerScope(this@PreviewViewModel)).collect(this)
        }
    }.distinctUntilChanged()

    val loadingState = MutableLiveData<Boolean>(true)

    /**
     * Each new FeedRequest starts a fresh DataListCollector run.
     */
    val containerList = positionState.switchMap {
        liveData<List<ModelContainer<LWPModel>>> {
            DataListCollector(it, DataScope(this@PreviewViewModel)).collect(this)
        }
    }

    val isEmptyState = containerList.map { it.isEmpty() }

    init {
        val filteredFlow = wallpaperRepository.wallpaperChannel
                .filter {
                    val localQuery = positionState.value
                    // With no request set, the null match becomes false and the item is dropped.
                    localQuery?.matchesKey(search = it).orFalse()
                }
                .onEach {
                    positionState.value?.also {
                        // Keeps the last currentPosition value so the reload does not fall back to
                        // the request's original position.
                        val pos = currentPosition.value ?: it.position
                        positionState.value = it.withPosition(position = pos)
                    }

                }
        // viewModelScope runs filter and onEach on the main dispatcher that these value writes
        // need, and stops collecting when the ViewModel is cleared.
        filteredFlow.launchIn(viewModelScope)
    }

}
