/*
 * Shows a two-column grid of layer images for the user to pick, filled from TrendingCache pages
 * when there is no query and from a remote web search once the user searches, and passes the
 * chosen file to the host's OnLayerSelectedListener. onViewCreated wraps ChooserAdapter in an
 * AdRecyclerAdapter and calls showContent. Scrolling near the end loads the next page through
 * showContent or searchWeb, chosen by query, nextIndex and searchOffset. Trending pages arrive in
 * onResult and web pages in onSuccess2; both append to dataList, which the adapter and the span
 * lookup share. Taps go through onActionClick to downloadLayer, and camera or gallery picks come
 * back through onActivityResult.
 */
package app.norrovik

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Filter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdmobNativeAdsLoader
import app.ads.AppodealNativeAdsLoader
import app.ads.NativeAdBinder
import app.ads.NativeAdItemBinder
import app.analytics.AnalyticsEvents
import app.cache.TrendingCache
import app.norrovik.ThemeTabsFragment.OnLayerSelectedListener
import app.model.ResponseModel
import app.model.folder.getFolder
import app.model.folder.getDownloadUrl
import app.model.folder.getPreviewUrl
import app.network.ApiClient
import app.network.ProxyCallbackWrapper
import app.network.ProxySearchCallback
import app.storage.WallpaperCache
import app.dialog.BaseSearchFragment
import app.ui.widgets.ProgressDialogFragment
import app.feed.holder.ActionListener
import app.premium.dialog.PremiumDialog
import app.util.AppContextHelper
import app.util.AppSettingsClickListener
import app.util.ContextResource
import app.util.FileUtils
import app.util.MainDispatcherHolder
import app.util.NoOpClickListener
import app.util.RemoteConfig
import app.util.ShowToastTextAction
import app.util.UserManagerImpl
import app.util.is4DDepthMask
import app.util.showDialog
import com.github.clans.fab.FloatingActionButton
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R
import com.`in`.w3d.model.ChooserModel
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.ui.customviews.MaterialSearchView
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import droidninja.filepicker.FilePickerActivity
import droidninja.filepicker.FilePickerConst
import droidninja.filepicker.PickerManager
import droidninja.filepicker.models.Media
import app.ads.util.safeTryCatchCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.download.FileDownloadJob
import lib.download.executor.DownloadExecutors
import app.ads.recycler.AdRecyclerAdapter
import lib.nativeads.binder.AdViewBinderBuilder
import app.lib.ads.manager.AdsManager
import app.lib.ads.manager.NativeAd
import org.koin.android.ext.android.inject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.ref.WeakReference

/**
 * dataList, adapter and adAdapter are created in onCreate and dereferenced with !! everywhere
 * else, so no callback may run before onCreate. The last element of dataList is also a status row,
 * and every load path reads it before changing it. showContent and searchWeb make it -6. A failed
 * load turns -6 into -5. Arriving results remove the -6 entry and append after it.
 */
class NorroVikFragment : BaseSearchFragment(), ActionListener, View.OnClickListener, BaseApiHelper.ApiCallback,
        TrendingCache.ResultListener, AppContextHelper.SettingChangeListener {
    /**
     * Set in onAttach only when the host context implements OnLayerSelectedListener, and cleared
     * in onDetach. Most paths dereference it with !!, so the host must implement the interface
     * before any layer can be delivered.
     */
    private var cb: OnLayerSelectedListener? = null
    /**
     * File URI of the camera output file. It is set just before the capture intent starts and is
     * kept in the saved instance state, so the request-105 result can still rebuild the file path
     * after the fragment is recreated.
     */
    private var imageUri: Uri? = null
    /**
     * Read from the "back" argument. In onResult it chooses which layers pass: .jpg names when
     * true, every other name when false. When false, searches get " transparent" appended and web
     * results are cut down to png thumbs.
     */
    private var backMode = false
    /**
     * Read from the "show_4_chooser" argument. When true, onResult lists only type-3 layers, the
     * gallery allows two picks, and onActivityResult pairs an image with its depth mask.
     */
    private var show4Chooser = false
    /**
     * Backing list of ChooserAdapter. Its indices are positions without ads, so adapter positions
     * must go through adAdapter.placer before indexing into it.
     */
    private var dataList: ArrayList<ChooserModel>? = null
    /**
     * Created on the first text change and reused for every later keystroke.
     */
    private var searchFilter: SearchFilter? = null
    /**
     * Paging offset for the web search. onSuccess2 advances it by the number of items kept. -1
     * means the current query has no more web data; onQueryTextChange sets it, and so do empty or
     * failed responses. Submitting a query, tapping search or tapping the -2 entry resets it to 0.
     */
    private var searchOffset = 0
    /**
     * Lowercased search text, or null when the box is empty. Null selects trending paging and
     * non-null selects web search. onResult compares it with result.q to drop answers for a query
     * that has since changed.
     */
    internal var query: String? = null
    /**
     * Keeps the scroll listener from starting a second load while one is in flight. It is set when
     * a load starts and cleared in onResult, in onSuccess2 and at the end of onError.
     */
    private var loadingMore = false
    /**
     * Two spans. The scroll listener casts it to LinearLayoutManager, which GridLayoutManager
     * extends.
     */
    private var layoutManager: GridLayoutManager? = null
    /**
     * The ChooserAdapter over dataList. Changes to dataList are announced on this adapter, not on
     * adAdapter, because adAdapter wraps it and maps positions.
     */
    private var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    /**
     * Starts false. onError sets it to true once and retries, and it stays true for the life of
     * the fragment, so every later search goes through a proxy.
     */
    private var useProxy = false
    /**
     * Its listener is this fragment, so onRequestPermissionsResult routes back into
     * onOptionChanged or onOptionSelected.
     */
    private var permissionHelper: AppContextHelper? = null
    private var contextResource: ContextResource? = null
    /**
     * While true, onActionClick ignores taps. Only the single-file branch of downloadLayer sets
     * it, and that download's success, error and cancel paths clear it.
     */
    private var downloading = false
    /**
     * Inserts native ads between items. Its placer converts adapter positions, which include ads,
     * into dataList indices.
     */
    private var adAdapter: AdRecyclerAdapter? = null
    /**
     * Every entry collected from trending pages, never from searches. onCreate copies it into
     * dataList, SearchFilter filters it, and onResult checks search results against it to avoid
     * duplicates.
     */
    private val selectedModels by lazy { ArrayList<ChooserModel>() }
    /**
     * Injected through Koin. It supplies picturesDir, the folder that gallery picks are copied
     * into.
     */
    private val storage: WallpaperCache by inject()
    /**
     * Any message runs showContent on the main thread. SearchFilter posts message 0 with a
     * one-second delay, and onQueryTextChange removes pending message 0, so only the last
     * keystroke in a burst fetches another trending page.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            showContent()
        }
    }
    /**
     * Trending paging cursor taken from each TrendingCache result. -1 means no more trending
     * pages. It is reset to 0 on every text change and restored from the cached trending result
     * when search closes.
     */
    private var nextIndex = 0// initialized to non negative number so that search works at beginning

    /**
     * Opens PremiumDialog in its premium-only form: ads and one-button purchase off, the given
     * theme, and "openFrom" naming where it was opened from.
     */
    override fun onTutorialDone() {
        val premiumDialog = PremiumDialog()
        val ext = Bundle()
        ext.putBoolean("key_show_for_premium", true)
        ext.putBoolean("key_show_for_ads", false)
        ext.putBoolean("key_show_for_buy_one_button", false)
        ext.putString("openFrom", "NorroVik|NativeAdCloseButton")
        ext.putInt("key_theme", R.style.AppLwpTheme_DialogWhenLarge2)
        premiumDialog.arguments = ext
        showDialog(premiumDialog, childFragmentManager, "premium")
    }

    /**
     * Reached through permissionHelper's listener when the storage permission is denied. If the
     * system would still show a rationale, nothing happens, and the user can tap the gallery
     * button to be asked again.
     */
    override fun onOptionSelected(permission: String, requestCode: Int) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
            // permission was denied for good, offer to open the app settings
            val helper = permissionHelper!!
            val builder = AlertDialog.Builder(helper.context)
            builder.setTitle(R.string.permission_required)
            builder.setMessage(helper.context.getString(R.string.permission_storage_message))
            builder.setPositiveButton(helper.context.getString(R.string.settings), AppSettingsClickListener(helper))
            builder.setNegativeButton(helper.context.getString(R.string.cancel), NoOpClickListener.INSTANCE)
            builder.setCancelable(false)
            builder.create().show()
        }
    }

    /**
     * TrendingCache callback for a trending page or a filtered trending query. Results that arrive
     * after the fragment is detached or its activity is finishing are dropped.
     */
    override fun onResult(result: ResponseModel<ModelContainer<LWPModel>>?) {
        if (!isAdded || activity == null || requireActivity().isFinishing) {
            return
        }
        progressView?.visibility = View.GONE
        loadingMore = false
        // Only a result whose q equals the current query is applied. A page for an earlier query,
        // for example a trending page arriving after the user started typing, falls through to the
        // null-only branch below and is dropped.
        if (result != null && TextUtils.equals(query, result.q)) {
            searchView?.isEnabled = true
            emptyView!!.visibility = View.GONE
            // An empty result.q marks a trending page. Its response list is shuffled in place
            // before any entry is made from it.
            val isSearch = !TextUtils.isEmpty(result.q)
            if (!isSearch) {
                result.response.shuffle()
            }
            // The -6 tail is removed before appending so that new items land at the end. The value
            // passed to notifyItemRemoved is the new size, which equals the index that was
            // removed.
            if (dataList!!.size > 0 && dataList!![dataList!!.size - 1].item_type == -6) {
                dataList!!.removeAt(dataList!!.size - 1)
                adapter!!.notifyItemRemoved(dataList!!.size)
            }
            // Recorded after that removal, so the range notification below covers exactly the
            // entries added here plus any -2 entry.
            val positionStart = dataList!!.size
            for (j1 in result.response.indices) {
                val data = result.response[j1].data
                if (isSearch) {
                    val modelContainer = ChooserModel()
                    modelContainer.lwpModel = data
                    // Search results already present in selectedModels are skipped, so an item
                    // already listed from trending is not shown twice. The check relies on
                    // ChooserModel's equals.
                    if (selectedModels.contains(modelContainer)) {
                        continue
                    }
                }
                // Each eligible layer of a model becomes its own entry, so a model with three
                // eligible layers adds three cells.
                val size = data?.layerInfo?.size ?: 0
                for (i in 0 until size) {
                    val info: LayerInfo = data?.layerInfo?.get(i) ?: continue
                    // depth masks are never offered on their own
                    if (info.type == 1) {
                        continue
                    }
                    // True when the layer name does not end in .jpg.
                    val isImageFile = !info.name.endsWith(".jpg")
                    // In the 4D chooser only type-3 layers are listed, and models whose
                    // wallpaperType is 1 are skipped.
                    if (show4Chooser && info.type == 3) {
                        if (data.wallpaperType.toInt() == 1) {
                            continue
                        }
                        val md = ChooserModel()
                        md.url = data.getPreviewUrl(i)
                        md.lwpModel = data
                        md.layerInfo = info
                        md.item_type = 9
                        dataList!!.add(md)
                        if (!isSearch) {
                            selectedModels.add(md)
                        }
                    }
                    // Trace: not back mode, layer "a.png" of type 2 on a model with wallpaperType
                    // 1. isImageFile is true and !backMode is true, but (!isImageFile ||
                    // wallpaperType != 1) is false, so the layer is left out. Back mode, layer
                    // "bg.jpg" of type 2 on the same model: isImageFile is false and backMode is
                    // true, so the layer is added.
                    if (!show4Chooser && (isImageFile && !backMode || !isImageFile && backMode) && info.type != 3 && (!isImageFile || data.wallpaperType.toInt() != 1)) {
                        val modelData = ChooserModel()
                        modelData.url = data.getPreviewUrl(i)
                        modelData.lwpModel = data
                        modelData.layerInfo = info
                        modelData.item_type = 9
                        dataList?.add(modelData)
                        if (!isSearch) {
                            selectedModels.add(modelData)
                        }
                    }
                }
            }
            // Taken from every matched result, searches included. The scroll listener starts web
            // paging only after this reaches -1.
            nextIndex = result.nextIndex
            // A matched result that leaves the list empty shows the no-layer-found message with
            // the web search action.
            if (dataList!!.isEmpty()) {
                emptyView!!.visibility = View.VISIBLE
                iconView!!.setImageResource(R.drawable.ic_search_black)
                titleView!!.text = getString(R.string.error_msg_no_layer_found, query)
                actionButton!!.text = getString(R.string.action_web_search)
                actionButton!!.visibility = View.VISIBLE
                adapter!!.notifyDataSetChanged()
                return
            }
            // Search results get a -2 entry at the end. Tapping it in onActionClick starts a web
            // search from offset 0.
            if (isSearch) {
                val trendingModel = ChooserModel()
                trendingModel.item_type = -2
                dataList!!.add(trendingModel)
            }
            adapter!!.notifyItemRangeInserted(positionStart, dataList!!.size - positionStart)
            return
        }
        // A null result counts as a failed load. With nothing listed and no query, the no-internet
        // state appears. Otherwise a -6 tail becomes -5, which stops the scroll listener from
        // loading again until showContent turns it back into -6.
        if (result == null) {
            if (dataList!!.isEmpty() && query == null) {
                emptyView!!.visibility = View.VISIBLE
                iconView!!.setImageResource(R.drawable.ic_filter_none_black)
                titleView!!.text = getString(R.string.no_internet_body)
                actionButton!!.visibility = View.VISIBLE
            } else if (dataList!!.size > 0 && dataList!![dataList!!.size - 1].item_type == -6) {
                dataList!![dataList!!.size - 1].item_type = -5
                adapter!!.notifyItemChanged(dataList!!.size - 1)
            }
        }
    }

    override fun onCleanup() {}
    /**
     * Taps are handled in onActionClick.
     */
    override fun onItemClick(position: Int) {
        // do nothing by default.
    }

    /**
     * Requests the trending page at nextIndex for the current query; the answer comes back in
     * onResult. loadingMore is set before the request so the scroll listener does not issue a
     * duplicate.
     */
    override fun showContent() {
        super.showContent()
        loadingMore = true
        emptyView!!.visibility = View.GONE
        // Tail handling: a -5 entry is reused as -6, a -6 entry is left alone, and any other tail
        // gets a new -6 entry appended. With an empty list no entry is added.
        if (dataList!!.size > 0) {
            var model: ChooserModel
            if (dataList!![dataList!!.size - 1].item_type == -5) {
                dataList!![dataList!!.size - 1].item_type = -6
                adapter!!.notifyItemChanged(dataList!!.size - 1)
            } else if (dataList!![dataList!!.size - 1].item_type != -6) {
                model = ChooserModel()
                model.item_type = -6
                dataList!!.add(model)
                adapter!!.notifyItemInserted(dataList!!.size - 1)
            }
            progressView!!.visibility = View.GONE
        }
        // The "trending" key is the same tabName that SearchFilter and onSearchClosed read back
        // through TrendingCache.cacheFor.
        TrendingCache.load("trending", this, false, nextIndex, 0, query)
    }

    /**
     * Sets up the shared PickerManager singleton before opening FilePickerActivity, whose result
     * returns under request code 104. The 4D chooser allows two picks, the image and its mask;
     * every other mode allows one. Previously selected files are cleared first so an old selection
     * does not carry over.
     */
    private fun pickFromGallery() {
        val maxSelection: Int
        val title: String
        if (show4Chooser) {
            maxSelection = 2
            title = "Select 4D Layer and Mask"
        } else {
            maxSelection = 1
            title = "Select 3D Layer"
        }
        val data = Bundle()
        // options of the file picker
        PickerManager.selectedFiles.clear()
        // These are global settings on PickerManager, so they must all be in place before
        // startActivityForResult below.
        PickerManager.maxCount = -1
        PickerManager.maxCount = maxSelection
        PickerManager.title = title
        PickerManager.showVideos = false
        PickerManager.showGif = false
        PickerManager.enableCamera = false
        PickerManager.showFolderView = true
        PickerManager.enableImagePicker = true
        PickerManager.orientation = -1
        data.putInt("EXTRA_PICKER_TYPE", 17)
        val context: Context? = context
        if (context != null) {
            // On M and above without READ_EXTERNAL_STORAGE, only a toast is shown. The permission
            // request itself is made from onClick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(context, context.resources.getString(R.string.checking_storage), Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(activity, FilePickerActivity::class.java)
                intent.putExtras(data)
                startActivityForResult(intent, 104)
            }
        }
    }

    /**
     * Two paths. A null info (type-0 web entries) or a type-2 layer downloads one file to
     * localFile behind a cancellable progress dialog. Any other layer type needs its layer file
     * and its depthMaskName file, and these are fetched one after the other.
     */
    private fun downloadLayer(localFile: File, url: String?, model: LWPModel?, info: LayerInfo?) {
        if (info == null || info.type == 2) {
            downloading = true
            // A file that already exists is handed over without downloading.
            if (localFile.exists()) {
                cb!!.onLayerSelected(LayerInfo(localFile.name, localFile.parent, null, null,
                        2, false), localFile.absolutePath, backMode, show4Chooser, false)
            } else {
                val builder = ProgressDialogFragment()
                builder.isCancelable = false
                val args = Bundle()
                args.putBoolean("progress_only", false)
                builder.arguments = args
                builder.cancelAction = null
                // FileDownloadJob writes into the stream from openStream. Its callbacks are
                // answered from localFile: isComplete compares localFile's length with
                // contentLength, and success reports localFile as a type-2 layer.
                val job = DownloadExecutors.executor.submit(FileDownloadJob(url, 1000, object : FileDownloadJob.Callback {
                    override fun onError(url: String, statusCode: Int, errorMessage: String?) {
                        // Callbacks can arrive after the fragment has gone, so UI work is skipped
                        // in that case.
                        if (!isAdded || activity == null || activity!!.isFinishing) {
                            return
                        }
                        // Errors with statusCode -1 show no toast. Every other code shows the
                        // no-internet text.
                        if (statusCode != -1) {
                            ShowToastTextAction(getString(R.string.no_internet_body)).invoke()
                        }
                        builder.dismissIfShowing()
                        downloading = false
                        // The partly written file is deleted so that the exists() check at the top
                        // of downloadLayer does not later hand it over as complete.
                        if (localFile.exists()) {
                            localFile.delete()
                        }
                    }

                    override fun openStream(url: String): OutputStream? {
                        return try {
                            FileOutputStream(localFile)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            null
                        }
                    }

                    override fun onProgress(url: String, percentage: Int) {
                        builder.setProgress(percentage)
                    }

                    // Trace: a 2,048-byte localFile with contentLength 2048 returns true. Any
                    // other length returns false.
                    override fun isComplete(url: String, contentLength: Int): Boolean {
                        return localFile.length() == contentLength.toLong()
                    }

                    override fun onSuccess(url: String) {
                        if (!isAdded || activity == null || activity!!.isFinishing) {
                            return
                        }
                        builder.dismissIfShowing()
                        downloading = false
                        cb!!.onLayerSelected(LayerInfo(localFile.name, localFile.parent, null, null,
                                2, false), localFile.absolutePath, backMode, show4Chooser, false)
                    }
                }))
                // cancelAction is assigned only now because it captures job, which exists only
                // after submit. Cancelling interrupts the job, clears downloading and closes the
                // dialog.
                builder.setProgress(0)
                builder.showSafely(childFragmentManager, "ProgressDialog")
                builder.cancelAction = {
                    downloading = false
                    job.cancel(true)
                    builder.dismissIfShowing()
                }
            }
            return
        }
        // A null depthMaskName is looked up as "". With a null model both URLs fall back to "".
        val layerUrl = model?.getDownloadUrl(info.name) ?: ""
        val layerOutFile = FileUtils.getDownloadFile(model?.getFolder(), model?.getDownloadUrl(info.name), null, false)
        val maskUrl = model?.getDownloadUrl(info.depthMaskName ?: "") ?: ""
        val maskOutFile = FileUtils.getDownloadFile(model?.getFolder(), model?.getDownloadUrl(info.depthMaskName ?: ""), null, false)
        // When both files are already on disk, they are reported at once. The path argument is
        // localFile, which onActionClick builds from the same folder and download URL as
        // layerOutFile, so it names the same file.
        if (layerOutFile.exists() && maskOutFile.exists()) {
            cb!!.onLayerSelected(LayerInfo(layerOutFile.name, layerOutFile.parent, maskOutFile.parent,
                    maskOutFile.name, 3, false), localFile.absolutePath, backMode, show4Chooser, false)
            return
        }
        // download the layer first, then its depth mask
        scope.launch(MainDispatcherHolder.getMainDispatcher()) {
            try {
                // The coroutine runs on the main dispatcher, and each Future.get blocks on
                // Dispatchers.IO instead. The mask job is created only after the layer result is
                // true, so its progress dialog appears only then. Any exception is swallowed, and
                // a failure at either step simply produces no callback.
                val layerTask = DownloadExecutors.executor.submit(createDownloadJob(layerUrl, layerOutFile))
                val success = withContext(Dispatchers.IO) { layerTask.get() as Boolean }
                if (success) {
                    val maskTask = DownloadExecutors.executor.submit(createDownloadJob(maskUrl, maskOutFile))
                    if (withContext(Dispatchers.IO) { maskTask.get() as Boolean }) {
                        cb?.onLayerSelected(LayerInfo(layerOutFile.name, layerOutFile.parent, maskOutFile.parent,
                                maskOutFile.name, 3, false), localFile.absolutePath, backMode, show4Chooser, false)
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog tagged with the URL as soon as it is called, then
     * returns a job whose LayerDownloadCallback is given this fragment, that dialog and outFile.
     * It is called from the main-dispatcher coroutine in downloadLayer.
     */
    private fun createDownloadJob(url: String, outFile: File): FileDownloadJob {
        val progressDialog = ProgressDialogFragment()
        progressDialog.isCancelable = false
        val args = Bundle()
        args.putBoolean("progress_only", false)
        progressDialog.arguments = args
        progressDialog.cancelAction = null
        progressDialog.showSafely(childFragmentManager, url)
        return FileDownloadJob(url, 1000, LayerDownloadCallback(this, progressDialog, outFile))
    }

    /**
     * Dialogs shown through the base class use the child manager, so they belong to this fragment.
     */
    override fun provideFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    /**
     * tabName "trending" is the key used for TrendingCache lookups. dataList starts as a copy of
     * selectedModels, which is still empty on a new instance. The inner adapter must exist before
     * AdRecyclerAdapter wraps it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabName = "trending"
        contextResource = ContextResource(requireContext())
        permissionHelper = AppContextHelper(requireContext())
        permissionHelper!!.listener = this
        backMode = requireArguments().getBoolean("back")
        show4Chooser = requireArguments().getBoolean("show_4_chooser")
        dataList = ArrayList<ChooserModel>(selectedModels)
        adapter = ChooserAdapter(context, dataList, this)
        // The cast is needed because adapter is declared with an out-projected view holder type.
        @Suppress("UNCHECKED_CAST")
        adAdapter = AdRecyclerAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frag_layer_chooser, container, false)
    }

    /**
     * position is an adapter position that includes ads. Taps are ignored while a single-file
     * download runs and for negative positions.
     */
    override fun onActionClick(position: Int, view: View?) {
        if (downloading || position < 0) {
            // do nothing.
            return
        }
        if (searchView != null) {
            searchView!!.clearFocus()
        } else {
            AnalyticsEvents.INSTANCE.logException(Throwable("SearchView was null in NorroVikFragment onItemClicked"))
        }
        // placer converts the position to a dataList index. Trace with the first ad at 6: adapter
        // position 7 maps to dataList index 6.
        val model = dataList!![adAdapter!!.placer.toOriginalPosition(position)]
        when (model.item_type) {
            // Type-9 entries come from onResult. If the folder from getOrCreateBackupFolder does
            // not exist, a toast is shown and nothing is downloaded.
            9 -> {
                val model2 = model.lwpModel
                val info = model.layerInfo
                val fileName = info.name
                val localFile = FileUtils.getDownloadFile(model2.getFolder(), model2.getDownloadUrl(fileName), null, false)
                if (!FileUtils.getOrCreateBackupFolder(model2.getFolder()).exists()) {
                    ShowToastTextAction(getString(R.string.no_internet_body)).invoke()
                    return
                }
                downloadLayer(localFile, model2.getDownloadUrl(fileName), model2, info)
            }
            // Type-0 entries carry media_fullsize and fileName. They go through downloadLayer's
            // single-file branch because model and info are null.
            0 -> {
                val localFile = FileUtils.getDownloadFile(null, model.media_fullsize, model.fileName, true)
                downloadLayer(localFile, model.media_fullsize, null, null)
            }
            -2 -> {
                // Tapping the -2 entry restarts the web search from its first page.
                searchOffset = 0
                searchWeb()
            }
        }
    }

    override fun onItemErased(position: Int) {
        // do nothing by default.
    }

    /**
     * Submitting only drops focus once dataList holds more than 10 entries. Otherwise the
     * lowercased query is stored, a -1 offset from typing is turned back into 0, and the web
     * search runs.
     */
    override fun onQueryTextSubmit(query: String, searchView: MaterialSearchView): Boolean {
        if (dataList != null) {
            if (dataList?.isEmpty() == false && dataList!!.size > 10) {
                searchView.clearFocus()
                return true
            }
            this.query = query.lowercase()
            if (searchOffset == -1) {
                searchOffset = 0
            }
            searchWeb()
        }
        searchView.clearFocus()
        return true
    }

    /**
     * Outside back mode, " transparent" is appended unless the query already ends with it: "cat"
     * becomes "cat transparent", and "cat transparent" is left as it is. A null query yields null,
     * which makes searchWeb return early. onSuccess2 compares this same string with the query
     * echoed in the response.
     */
    private fun buildSearchQuery(): String? {
        var q = query
        if (!backMode && q != null && !q.endsWith("transparent")) {
            q = "$query transparent"
        }
        return q
    }

    /**
     * Sends the query and offset either directly or through a proxy. Both routes reply to this
     * fragment's onSuccess2 or onError, directly or through the proxy wrappers. The status-row
     * tail is then set to -6, and the query is logged.
     */
    internal fun searchWeb() {
        val searchQuery = buildSearchQuery() ?: return
        loadingMore = true
        emptyView!!.visibility = View.GONE
        val params = HashMap<String, String>()
        params["offset"] = searchOffset.toString()
        params["q"] = searchQuery
        // extra query parameters come from remote config as "key:value,key:value"
        val qwantParams = HashMap<String, String>()
        val paramString = RemoteConfig.mRemoteConfig.getValueAsString("qwant_params")
        // Trace: "a:1,b:2," splits into "a:1" and "b:2" because trailing empty parts are dropped,
        // giving a=1 and b=2. "c" and "d:1:2" are ignored because they do not split into exactly
        // two parts. "d:1:" becomes d=1 once its trailing empty part is dropped.
        val pairs = paramString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (pair in pairs) {
            val keyValue = pair.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (keyValue.size == 2) {
                qwantParams[keyValue[0]] = keyValue[1]
            }
        }
        // Extras are written after offset and q, so an extra keyed "q" or "offset" replaces them.
        for (key in qwantParams.keys) {
            params[key] = qwantParams[key]!!
        }
        if (useProxy) {
            val searchUrl = RemoteConfig.mRemoteConfig.getValueAsString("qwant_search_url")
            // With no proxy known yet, ProxySearchCallback is handed to findWorkingProxy so the
            // search can run once one is found. After workingProxy is set, later searches go
            // straight through it.
            if (ApiClient.workingProxy == null) {
                ApiClient.findWorkingProxy(ProxySearchCallback(this, searchUrl, params), RemoteConfig.getProxyProviderUrls(), 0, 0)
            } else {
                ApiClient.getViaProxy(ProxyCallbackWrapper(this), searchUrl, null, 0, params)
            }
        } else {
            val searchUrl = RemoteConfig.mRemoteConfig.getValueAsString("qwant_search_url")
            ApiClient.get(searchUrl, null, 0, params, this)
        }
        // A tail of -5 or -2 is turned into -6 in place. Any other tail gets a new -6 entry. When
        // the list is empty, the full progress view is shown instead.
        if (dataList!!.size > 0) {
            val lastType = dataList!![dataList!!.size - 1].item_type
            if (lastType != -5 && lastType != -2) {
                val model = ChooserModel()
                model.item_type = -6
                dataList!!.add(model)
                adapter!!.notifyItemInserted(dataList!!.size - 1)
            } else {
                dataList!![dataList!!.size - 1].item_type = -6
                adapter!!.notifyItemChanged(dataList!!.size - 1)
            }
            progressView!!.visibility = View.GONE
        } else {
            progressView!!.visibility = View.VISIBLE
        }
        // The logged query is the sent one, so it includes any " transparent" suffix.
        val eventData = HashMap<String, String>()
        eventData["Query"] = searchQuery
        AnalyticsEvents.logEvent("WEB_SEARCH", eventData)
    }

    /**
     * Reached after the storage permission is granted, so the picker opens straight away.
     */
    override fun onOptionChanged(permission: String, requestCode: Int) {
        pickFromGallery()
    }

    /**
     * Non-OK results are ignored. 105 is the camera capture started in onClick, and 104 is the
     * picker started in pickFromGallery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 105) {
            // The camera wrote into the file behind imageUri, so its path is the captured image.
            val file = File(imageUri!!.path!!)
            cb!!.onLayerSelected(LayerInfo(file.name, file.parent, null, null, 2, false),
                    file.absolutePath, backMode, show4Chooser, true)
        } else if (requestCode == 104 && data != null) {
            // The progress dialog is shown on the main thread before the copy. The copy itself
            // runs on Dispatchers.IO, and each stream is closed by use.
            scope.launch(MainDispatcherHolder.getMainDispatcher()) {
                val progressDialogFragment = ProgressDialogFragment()
                progressDialogFragment.isCancelable = false
                val args = Bundle()
                args.putBoolean("progress_only", true)
                progressDialogFragment.arguments = args
                progressDialogFragment.cancelAction = null
                progressDialogFragment.showSafely(childFragmentManager, "depthDetection")
                val files = ArrayList<File>()
                withContext(Dispatchers.IO) {
                    val list = data.getParcelableArrayListExtra<Media>(FilePickerConst.KEY_SELECTED_MEDIA)!!
                    val dir = storage.picturesDir.value as String
                    for (media in list) {
                        // Each pick is copied into picturesDir as name plus an extension taken
                        // from its MIME type, with "png" as the fallback. Trace: "photo" with
                        // image/jpeg becomes photo.jpg.
                        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(media.mimeType) ?: "png"
                        val file = File(dir, media.name + "." + extension)
                        requireContext().contentResolver.openInputStream(media.path)!!
                                .use { `in` -> FileOutputStream(file).use { out -> `in`.copyTo(out) } }
                        files.add(file)
                    }
                }
                // Outside the 4D chooser only the first copied file is used. The dialog is closed
                // whether or not anything was copied.
                if (!show4Chooser) {
                    if (files.size > 0) {
                        val localFile = files[0]
                        cb!!.onLayerSelected(LayerInfo(localFile.name, localFile.parent, null, null,
                                2, false), localFile.absolutePath, backMode, show4Chooser, false)
                    }
                    progressDialogFragment.dismissIfShowing()
                    return@launch
                }
                // The 4D chooser needs exactly two files. Any other count shows a toast and stops.
                if (files.size != 2) {
                    safeTryCatchCall(ShowToastTextAction("Select both files Image and it's Depth Mask"))
                    progressDialogFragment.dismissIfShowing()
                    return@launch
                }
                // The picks are first taken in order as image then mask. The depth-map checks
                // below may swap them.
                val rgbFile = files[0]
                val maskFile = files[1]
                val fourDInfo = LayerInfo(rgbFile.name, rgbFile.parent, maskFile.parent,
                        maskFile.name, 3, false)
                var swapped = false
                val maskIsDepthMap = withContext(Dispatchers.IO) { is4DDepthMask(maskFile) }
                // Trace: picks [depth.png, photo.png] give rgbFile=depth.png and
                // maskFile=photo.png. If photo.png fails is4DDepthMask and depth.png passes, name
                // and depthMaskName trade places, as do basePath and maskBasePath, and maskFile's
                // path is passed on. If neither file passes, a toast is shown and the original
                // order is kept.
                if (maskIsDepthMap == false) {
                    // the files may have been picked in the opposite order
                    val imageIsDepthMap = withContext(Dispatchers.IO) { is4DDepthMask(rgbFile) }
                    if (!imageIsDepthMap) {
                        safeTryCatchCall(ShowToastTextAction("Use greyscale depth map for best result."))
                    } else {
                        val name = fourDInfo.name
                        fourDInfo.name = fourDInfo.depthMaskName ?: name
                        fourDInfo.depthMaskName = name
                        val basePath = fourDInfo.basePath
                        fourDInfo.basePath = fourDInfo.maskBasePath ?: basePath
                        fourDInfo.maskBasePath = basePath
                        swapped = true
                    }
                }
                cb!!.onLayerSelected(fourDInfo, if (swapped) maskFile.absolutePath else rgbFile.absolutePath, backMode, show4Chooser, false)
                progressDialogFragment.dismissIfShowing()
            }
        }
    }

    /**
     * The host is adopted as the listener only when it implements OnLayerSelectedListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnLayerSelectedListener) {
            cb = context
        }
    }

    /**
     * Handles the search or retry button and the two floating buttons. Any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Retries whichever source applies: the web search from offset 0 when there is a
            // query, otherwise the next trending page.
            R.id.btn_search -> {
                if (!TextUtils.isEmpty(query)) {
                    // user searched for something get new data
                    searchOffset = 0
                    searchWeb()
                } else {
                    // user clicked searched before collecting trending data, retry
                    showContent()
                }
            }
            R.id.camera_layers -> {
                // Gather a Camera app and intent to begin the image capture
                val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The temp folder is created if it is missing. The output file name is fixed, so
                // each capture overwrites the last one.
                var tempImageFolder = FileUtils.getTempFolder(".temp")
                if (!tempImageFolder.exists()) {
                    tempImageFolder.mkdirs()
                }
                tempImageFolder = File(tempImageFolder, "lwp_camera.jpg")
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(requireContext(),
                                requireContext().packageName + ".provider", tempImageFolder))
                // The camera app receives a FileProvider URI whose authority is packageName +
                // ".provider". A plain file URI is kept so that onActivityResult can rebuild the
                // path.
                imageUri = Uri.fromFile(tempImageFolder)
                try {
                    startActivityForResult(imageCaptureIntent, 105)
                } catch (except: ActivityNotFoundException) {
                    safeTryCatchCall(ShowToastTextAction(getString(R.string.no_camera_app)))
                }
            }
            // The permission is checked against the application instance. If it has not been
            // granted, it is requested with code 1090, and the answer comes back in
            // onRequestPermissionsResult, which does not check the code.
            R.id.gallery_layers -> if (ContextCompat.checkSelfPermission(AppLWP.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery()
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1090)
            }
            else -> {
            }
        }
    }

    /**
     * Only the first permission and the first result are examined. helper.listener is this
     * fragment, set in onCreate, so a grant opens the picker and a denial may offer the settings
     * dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val helper = permissionHelper!!
        if (permissions.isNotEmpty()) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                helper.listener?.onOptionChanged(permissions[0], requestCode)
            } else {
                helper.listener?.onOptionSelected(permissions[0], requestCode)
            }
        }
    }

    /**
     * For non-pro users, RemoteConfig chooses between the two native ad loaders, each with its own
     * layout and renderer. The view ids listed below must exist in both ad layouts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!UserManagerImpl.isPro()) {
            val layoutId: Int
            val renderer: AdRecyclerAdapter.AdRenderer<*>
            val provider: AdsManager

            if (RemoteConfig.isUseNativeAdsByAppodeal) {
                layoutId = R.layout.layout_native_ad_appodeal
                renderer = NativeAdBinder(
                        R.layout.layout_native_ad_appodeal, LayoutInflater.from(context), this
                )
                provider = AppodealNativeAdsLoader()
            } else {
                layoutId = R.layout.layout_native_ad
                renderer = NativeAdItemBinder(
                        R.layout.layout_native_ad, LayoutInflater.from(context), this
                )
                provider = AdmobNativeAdsLoader()
            }
            val binderBuilder = AdViewBinderBuilder(layoutId)
            binderBuilder.titleId = R.id.native_ad_title
            binderBuilder.callToActionId = R.id.native_ad_call_to_action
            binderBuilder.iconImageId = R.id.native_ad_icon
            binderBuilder.textId = R.id.native_ad_body
            binderBuilder.mediaViewId = R.id.native_ad_media
            binderBuilder.adChoicesId = R.id.native_ad_choices
            binderBuilder.ratingId = R.id.ad_rating
            binderBuilder.advertiserId = R.id.native_ad_advertiser
            @Suppress("UNCHECKED_CAST")
            adAdapter!!.configure(binderBuilder.build(),
                    renderer as AdRecyclerAdapter.AdRenderer<NativeAd>,
                    provider, 6/*adsFirstPosition*/, 10/*adsFrequency*/)
        }
        // Reads the same "back" argument as backMode. The camera button is shown only when it is
        // true.
        val singleMode = requireArguments().getBoolean("back")
        val fabAR: FloatingActionButton = view.findViewById(R.id.camera_layers)!!
        val fabGallery: FloatingActionButton = view.findViewById(R.id.gallery_layers)!!
        fabAR.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_photo_camera))
        fabGallery.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_photo_library))
        if (!singleMode) {
            fabAR.visibility = View.GONE
        }
        layoutManager = GridLayoutManager(context, 2)
        // Ads and type-9 or type-0 entries take one column. Every other entry, such as the -6/-5
        // status row or the -2 entry, spans both columns. Positions outside dataList fall back to
        // one column.
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adAdapter!!.placer.adPositions.contains(position)) {
                    return 1
                }
                val originalPosition = adAdapter!!.placer.toOriginalPosition(position)
                if (originalPosition >= 0 && originalPosition < dataList!!.size) {
                    val itemType = dataList!![originalPosition].item_type
                    return if (itemType == 9 || itemType == 0) {
                        1
                    } else {
                        2
                    }
                }
                return 1
            }
        }
        val listView: RecyclerView = view.findViewById(R.id.recycler_view)!!
        listView.layoutManager = layoutManager
        listView.adapter = adAdapter
        fabAR.setOnClickListener(this)
        fabGallery.setOnClickListener(this)
        // Trace: with 20 items, the first visible at 12 and 6 visible, 18 >= 18 starts a load.
        // Nothing loads while loadingMore is set, while the list is empty, or while a -5 tail is
        // waiting for a retry.
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager!!.itemCount
                val pastVisiblesItems = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (visibleItemCount + pastVisiblesItems >= totalItemCount - 2) {
                    if (!loadingMore) {
                        if (dataList!!.size > 0 && dataList!![dataList!!.size - 1].item_type != -5) {
                            // Web paging runs only when there is a query, the offset is not -1,
                            // and trending is exhausted (nextIndex is -1). Trending paging runs
                            // only without a query. The calls are posted because RecyclerView
                            // rejects adapter changes made inside a scroll callback.
                            if (query != null && searchOffset > -1 && nextIndex == -1) {
                                loadingMore = true
                                recyclerView.post { searchWeb() }
                            } else if (nextIndex > -1 && query == null) {
                                // trending data may have more items
                                loadingMore = true
                                recyclerView.post { showContent() }
                            }
                        }
                    }
                }
            }
        })
        // First trending load. The search view stays disabled until onResult applies a matching
        // result, because selectedModels is still empty here.
        showContent()
        if (selectedModels.isEmpty()) {
            searchView?.let { it.isEnabled = false }
        }
    }

    /**
     * Clearing the shared workingProxy makes the next instance's first proxy search look for a new
     * proxy.
     */
    override fun onDestroy() {
        adAdapter?.clearAds()
        super.onDestroy()
        ApiClient.workingProxy = null
        contextResource!!.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing cb means late download callbacks cannot reach a detached host; the paths using cb!!
     * are guarded by isAdded or run only from user actions.
     */
    override fun onDetach() {
        super.onDetach()
        cb = null
    }

    override fun onPause() {
        adAdapter?.pauseAds()
        super.onPause()
    }

    /**
     * Every keystroke marks both sources as pageable again, cancels a pending delayed showContent,
     * and filters selectedModels locally. The filter publishes its results asynchronously.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        searchOffset = -1 // to indicate there is not more web search data available for current query
        nextIndex = 0 // to indicate trending data has more items
        progressView!!.visibility = View.GONE
        handler.removeMessages(0)
        query = if (!TextUtils.isEmpty(newText)) {
            newText.lowercase()
        } else {
            null
        }
        if (searchFilter == null) {
            searchFilter = SearchFilter(this, selectedModels)
        }
        searchFilter!!.filter(newText)
        return true
    }

    override fun onResume() {
        adAdapter?.refreshAds()
        super.onResume()
    }

    /**
     * Only imageUri is saved. The search text is cleared on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("imageUri", imageUri)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            searchView?.setText("")
            imageUri = savedInstanceState.getParcelable("imageUri")
        }
    }

    /**
     * Same retry as the search button: a web search from offset 0 when there is a query, otherwise
     * the next trending page.
     */
    override fun onSkip() {
        if (!TextUtils.isEmpty(query)) {
            // user searched for something get new data
            searchOffset = 0
            searchWeb()
        } else {
            // user clicked skip before collecting trending data, retry
            showContent()
        }
    }

    /**
     * Also reached from onStatusError. The first failure switches to a proxy and repeats the
     * search. A failure that was already going through a proxy clears workingProxy, so the next
     * search looks for a new proxy. It then logs the failure, marks a -6 tail as -5, and shows the
     * offline state when there is no active connection.
     */
    override fun onError(errorJsonParsingFailedException: Throwable?, tag: Any?, version: Int) {
        if (!isAdded || activity == null || requireActivity().isFinishing) {
            return
        }
        val wasUsingProxy = useProxy
        if (wasUsingProxy) {
            ApiClient.workingProxy = null
        }
        if (!wasUsingProxy) {
            // retry the search through a proxy
            useProxy = true
            searchWeb()
            return
        }
        try {
            val logs = HashMap<String, String>()
            logs["isWorkingWithProxy"] = "" + useProxy
            logs["proxyUrl"] = RemoteConfig.getProxyProviderUrls()!!.toString()
            AnalyticsEvents.logEvent("ImageSearchFailure", logs)
        } catch (ignored: Exception) {
        }
        // Reached only after a proxy search also failed, so paging stops here until the user
        // retries.
        loadingMore = false
        progressView!!.visibility = View.GONE
        if (dataList!!.size > 0 && dataList!![dataList!!.size - 1].item_type == -6) {
            dataList!![dataList!!.size - 1].item_type = -5
            adapter!!.notifyItemChanged(dataList!!.size - 1)
        }
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        if (info == null || !info.isConnected) {
            // connection Error
            emptyView!!.visibility = View.VISIBLE
            iconView!!.setImageResource(R.drawable.ic_filter_none_black)
            titleView!!.text = getString(R.string.no_internet_body)
            actionButton!!.visibility = View.VISIBLE
            actionButton!!.text = getString(R.string.error_err_tap_to_retry)
        }
    }

    /**
     * Restores nextIndex from the cached trending result, since typing had reset it to 0. With
     * text present, the text is cleared and the screen stays open. With an empty box, the close
     * acts as a back press.
     */
    override fun onSearchClosed(searchView: MaterialSearchView): Boolean {
        val trendingData = TrendingCache.cacheFor(tabName)
        if (trendingData != null) {
            // reset the next index
            nextIndex = trendingData.nextIndex
        }
        progressView!!.visibility = View.GONE
        emptyView!!.visibility = View.GONE
        if (!TextUtils.isEmpty(searchView.query)) {
            query = null
            searchView.setText(null)
            searchView.clearFocus()
            searchView.clearFocus()
        } else {
            requireActivity().onBackPressed()
        }
        return true
    }

    /**
     * Expects data.result.items and data.query.query in the response. A response without a result
     * or a query counts as failed.
     */
    override fun onSuccess2(apiCode: JsonElement, tag: Any?, version: Int) {
        if (!isAdded || activity == null || requireActivity().isFinishing) {
            return
        }
        val data = apiCode.asJsonObject["data"].asJsonObject["result"]
        val isFailed = data == null || apiCode.asJsonObject["data"].asJsonObject["query"] == null
        loadingMore = false
        if (!isFailed) {
            // A page is applied only when the echoed query equals the string searchWeb would send
            // now, so pages for an older query are not appended.
            val searchQuery = buildSearchQuery()
            val savedSQ: String? = apiCode.asJsonObject["data"].asJsonObject["query"].asJsonObject["query"].asString
            if (TextUtils.equals(searchQuery, savedSQ)) {
                if (dataList!!.size > 0 && dataList!![dataList!!.size - 1].item_type == -6) {
                    dataList!!.removeAt(dataList!!.size - 1)
                    adapter!!.notifyItemRemoved(dataList!!.size)
                }
                progressView!!.visibility = View.GONE
                val responseData: ArrayList<ChooserModel> = ApiClient.fromJsonElement<ArrayList<ChooserModel>>(data!!.asJsonObject["items"],
                        object : TypeToken<ArrayList<ChooserModel>>() {}.type)!!

                // Outside back mode only png thumbs are kept. removeAt(i--) followed by i++
                // re-checks the same index. Trace: [png, jpg, png] removes the jpg at 1 and then
                // checks the former index 2 at 1.
                if (!backMode) {
                    var i = 0
                    while (i < responseData.size) {
                        if (!TextUtils.equals(responseData[i].thumb_type, "png")) {
                            responseData.removeAt(i--)
                        }
                        i++
                    }
                }
                // The offset grows by the number kept after filtering. Trace: 50 received, 30 of
                // them png, so the offset grows by 30.
                if (!responseData.isEmpty()) {
                    searchOffset += responseData.size
                    dataList!!.addAll(responseData)
                    adapter!!.notifyItemRangeInserted(dataList!!.size - responseData.size, responseData.size)
                } else {
                    searchOffset = -1 // we received empty list that means web has no more data, set offset to a negative number
                    if (query != null && dataList!!.isEmpty()) {
                        emptyView!!.visibility = View.VISIBLE
                        actionButton!!.clearAnimation()
                        actionButton!!.post { showContent() }
                    }
                }
                return
            }
        }

        // Only failures end web paging here. A stale but valid page leaves the offset alone.
        if (isFailed) {
            searchOffset = -1 // the web has no more data, set offset to a negative number
        }

        // With a query and nothing listed, the empty view appears and a trending load is posted.
        // Otherwise a waiting -6 tail is removed.
        if (query != null && dataList!!.isEmpty()) {
            emptyView!!.visibility = View.VISIBLE
            actionButton!!.clearAnimation()
            actionButton!!.post { showContent() }
        } else if (dataList!!.size > 0 && dataList!![dataList!!.size - 1].item_type == -6) {
            dataList!!.removeAt(dataList!!.size - 1)
            adapter!!.notifyItemRemoved(dataList!!.size)
        }
    }

    /**
     * HTTP status errors take the same path as other errors, including the one-time proxy retry.
     */
    override fun onStatusError(statusCode: Int, errorJson: String, tag: Any?, version: Int) {
        onError(null, tag, version)
    }

    /**
     * Holds the fragment weakly, so a filter finishing late does not keep a destroyed fragment
     * alive. mDataList is the live selectedModels list. android.widget.Filter runs
     * performFiltering on a worker thread and publishResults on the UI thread.
     */
    private class SearchFilter(fragment: NorroVikFragment, private val mDataList: ArrayList<ChooserModel>) : Filter() {
        private val fragmentRef: WeakReference<NorroVikFragment>

        /**
         * An empty constraint returns a copy of the whole list. Otherwise a model matches when its
         * name or any of its tags contains the constraint, ignoring case. Trace: "sky" matches the
         * name "Night Sky" or the tag "skyline".
         */
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()
            if (charSequence.isNullOrEmpty()) {
                // No filter implemented we return all the list
                results.values = ArrayList(mDataList)
                results.count = mDataList.size
            } else {
                // We perform filtering operation
                val filteredList = ArrayList<ChooserModel>()
                for (model in mDataList) {
                    if (model.lwpModel.name.lowercase().contains(charSequence.toString().lowercase())) {
                        filteredList.add(model)
                    } else if (model.lwpModel.tags != null) {
                        for (tag in model.lwpModel.tags!!) {
                            if (tag.lowercase().contains(charSequence.toString().lowercase())) {
                                filteredList.add(model)
                                break
                            }
                        }
                    }
                }
                results.values = filteredList
                results.count = filteredList.size
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Nothing is published once the fragment is gone, not added, has no adapter, or has no
            // cached trending result.
            val fragment = fragmentRef.get() ?: return
            val data = results.values as ArrayList<ChooserModel>
            val trendingData = TrendingCache.cacheFor(fragment.tabName)
            if (!fragment.isAdded || fragment.activity == null || fragment.requireActivity().isFinishing || fragment.adapter == null || trendingData == null) {
                return
            }
            trendingData.response
            fragment.emptyView!!.visibility = View.GONE
            // The filtered list replaces dataList, so any search or trending entries appended
            // earlier are dropped.
            fragment.dataList!!.clear()
            fragment.dataList!!.addAll(data)
            if (TextUtils.isEmpty(constraint)) {
                fragment.adapter!!.notifyDataSetChanged()
            } else {
                // With no matches and trending exhausted, the no-layer-found message is shown.
                // Otherwise a constraint longer than one character fetches the next trending page
                // at once. A one-character constraint with no matches only empties the list.
                if (data.isEmpty()) {
                    // view empty; start search at server
                    if (trendingData.nextIndex == -1) {
                        fragment.emptyView!!.visibility = View.VISIBLE
                        fragment.iconView!!.setImageResource(R.drawable.ic_search_black)
                        fragment.titleView!!.text = fragment.getString(R.string.error_msg_no_layer_found,
                                constraint)
                        fragment.actionButton!!.text = fragment.getString(R.string.action_web_search)
                    } else if (constraint.length > 1) {
                        // trending data may still return matches
                        fragment.showContent()
                    }
                    fragment.adapter!!.notifyDataSetChanged()
                    return
                } else {
                    // With matches and a constraint longer than one character, one of two things
                    // happens. A non-exhausted trending source schedules showContent one second
                    // later, and onQueryTextChange cancels it on the next keystroke. An exhausted
                    // one gets a -2 entry appended.
                    fragment.adapter!!.notifyDataSetChanged()
                    if (constraint.length > 1) {
                        if (trendingData.nextIndex != -1) {
                            // trending data may still return matches
                            fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(0), 1000)
                        } else {
                            val trendingModel = ChooserModel()
                            trendingModel.item_type = -2
                            fragment.dataList!!.add(trendingModel)
                            fragment.adAdapter!!.notifyItemInserted(fragment.dataList!!.size)
                        }
                    }
                }
            }
        }

        /**
         * Only the weak reference is stored, so the fragment may be collected before
         * publishResults runs.
         */
        init {
            fragmentRef = WeakReference(fragment)
        }
    }

}
