package app.preview

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvents
import app.api.repo.AdSettings
import app.api.repo.UserRepository
import app.billing.PaymentRepo
import app.model.folder.actionColor
import app.model.folder.getThumbPath
import app.model.folder.noOfLayers
import app.repo.wallpaper.ParallaxWallpaperRepository
import app.repo.wallpaper.WallpaperRepository
import app.storage.WallpaperCache
import app.upload.WallpaperUploader
import app.util.BatteryOptimizationHelper
import app.util.ResourceStrings
import app.util.WallpaperDownloader
import app.util.WallpaperThumbnailRenderer
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The old preview page's view model: one wallpaper, loaded by its key, with the states the page
 * shows (counts, like, ownership, price label, download and upload progress), its one-off events,
 * and the actions of its buttons and options. Written from its callers: PreviewFragment, its
 * effect handler and the preview's lambdas (LaunchWallpaperAction, ShareWallpaperTask, the
 * delete/download actions, the like and favourite actions, registerWallpaperCoroutine and
 * priceLabelCoroutine); app/di MainViewModelDefinition builds it.
 */
class PreviewFragmentViewModel(
    val wallpaperRepository: WallpaperRepository,
    val userRepository: UserRepository,
    val actionsRepo: ParallaxWallpaperRepository,
    val wallpaperStorageManager: WallpaperCache,
    val sharedPreferences: SharedPreferences,
    val wallpaperDownloadManager: WallpaperDownloader,
    private val uploader: WallpaperUploader,
    val paymentRepo: PaymentRepo,
    private val analytics: AnalyticsEvents,
    val settingsRepository: AdSettings,
    private val batteryOptHelper: BatteryOptimizationHelper,
    val stringProvider: ResourceStrings,
    val thumbnailRenderer: WallpaperThumbnailRenderer
) : ViewModel() {

    val events = MutableLiveData<UiEvent>()
    val wallpaperContainer = MutableLiveData<ModelContainer<LWPModel>>()
    val isDownloading = MutableLiveData(false)
    val overlayEnabled = MutableLiveData(true)

    /** The wallpaper of wallpaperContainer; a container without one changes nothing. */
    val wallpaperModel: LiveData<LWPModel> = MediatorLiveData<LWPModel>().apply {
        addSource(wallpaperContainer) { container -> container.data?.let { value = it } }
    }

    /**
     * Whether the user may use the wallpaper: a paid one (type 1) only when the payment service
     * says it was bought, a premium one (type 2) only on the premium plan; the rest are free.
     */
    val isOwned: LiveData<Boolean> = wallpaperModel.switchMap { model ->
        liveData {
            emit(
                when (model.wallpaperType.toInt()) {
                    1 -> paymentRepo.isOwned(model.key) == true
                    2 -> userRepository.isVip
                    else -> true
                }
            )
        }
    }

    val purchaseState: LiveData<String> = isOwned.switchMap { owned ->
        liveData { wallpaperModel.value?.let { priceLabelCoroutine(this, this@PreviewFragmentViewModel, it, owned) } }
    }
    val actionButtonText: LiveData<String> = purchaseState
    val actionColor: LiveData<Int> = wallpaperModel.map { it.actionColor }

    val layerCount: LiveData<Int> = wallpaperModel.map { it.noOfLayers }
    val wallpaperSize: LiveData<Long> = wallpaperModel.map { it.size }
    val isLiked: LiveData<Boolean> = wallpaperModel.map { it.isLiked }
    val hasDepth: LiveData<Boolean> = wallpaperModel.map { it.depthType.toInt() == 1 }
    val hasLiveType: LiveData<Boolean> = wallpaperModel.map { it.isLive }
    val containsEffect: LiveData<Boolean> = wallpaperModel.map { it.containEffect }
    val thumbPath: LiveData<String> = wallpaperModel.map { it.getThumbPath() }
    val likeCount: LiveData<Int> = wallpaperModel.map { it.likeCount }
    val commentCount: LiveData<Int> = wallpaperModel.map { it.commentCount }
    val downloadedCount: LiveData<Int> = wallpaperModel.map { it.downloaded }
    val authorName: LiveData<String> = wallpaperModel.map { it.user?.getName() ?: it.author }
    val profilePic: LiveData<String?> = wallpaperModel.map { it.user?.getProfile_pic() }
    val statsText: LiveData<String> = wallpaperModel.map {
        stringProvider.getFormattedString(R.string.preview_stats, it.likeCount, it.downloaded)
    }

    val downloadProgress: LiveData<Int> = wallpaperModel.switchMap { model ->
        IndexFlow(ModelMatchFlow(wallpaperDownloadManager.progressChannel, model)).asLiveData()
    }
    val uploadProgress: LiveData<Int> = wallpaperModel.switchMap { model ->
        ValueFlow(ModelFilterFlow(uploader.progressChannel, model)).asLiveData()
    }
    val uploadState: LiveData<Boolean> = wallpaperModel.switchMap { model ->
        ResultMappingFlow(ModelFilterFlow2(uploader.resultChannel, model), ResultState(this)).asLiveData()
    }

    init {
        // A finished or failed download of the page's wallpaper ends its downloading state.
        wallpaperDownloadManager.resultChannel
            .filter { it.first == wallpaperModel.value }
            .onEach { isDownloading.value = false }
            .launchIn(viewModelScope)
    }

    /** Loads the wallpaper with this key into the page. */
    suspend fun loadWallpaper(key: String) = registerWallpaperCoroutine(this, key)

    /**
     * The main button: an owned wallpaper is downloaded, any other opens the premium screen.
     */
    fun onActionClicked() {
        val model = wallpaperModel.value ?: return
        if (isOwned.value == true) onDownloadConfirmed()
        else events.value = HomeEvent.ShowPremium("Preview|Action", model, true, true, false)
    }

    fun onDownloadConfirmed() {
        val model = wallpaperModel.value ?: return
        isDownloading.value = true
        wallpaperDownloadManager.startDownload(model)
    }

    fun onShareConfirmed() {
        viewModelScope.launch { ShareWallpaperTask(this@PreviewFragmentViewModel)() }
    }

    fun onLaunchConfirmed() = LaunchWallpaperAction(this)()

    /**
     * Enough wallpapers are downloaded that the live wallpaper should not be stopped by battery
     * optimisation: the user is asked to exempt the app, unless that was settled already.
     */
    suspend fun onDownloadThresholdReached() {
        if (!batteryOptHelper.shouldRequestIgnoreBatteryOptimizations()) return
        events.value = HomeEvent.ConfirmationDialog(
            R.drawable.ic_settings,
            R.string.battery_optimisation_title,
            R.string.battery_optimisation_subtitle
        ) { events.value = UiEvent.BatteryOptimisationEvent(batteryOptHelper) }
    }

    /** The page's view model, as LayerVisibilityFlow reads it. */
    class DownloadFlowMapper(val previewViewModel: PreviewFragmentViewModel)
}
