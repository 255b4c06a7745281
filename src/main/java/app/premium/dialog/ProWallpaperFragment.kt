/*
 * Shows a full-screen purchase dialog with two plans over a layered wallpaper preview, and turns
 * completed purchases into pro or super-user status. On view creation a bundled JSON model is
 * parsed and its files are requested through CacheManager, while a remote-config id starts an API
 * fetch whose model, if it parses, replaces the bundled one. Each ready file that belongs to the
 * current model is stored by URL; once all of them have arrived, layerInfoList is built and handed
 * to a child PageStateModel. Both plan buttons get price labels from sku lookups and start
 * purchases whose results all end in onPurchased.
 */
package app.premium.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import app.ads.util.isAddedAndActivityAlive
import app.ads.util.objectify
import app.ads.util.resetAdTimers
import app.ads.util.safeTryCatchCall
import app.billing.PaymentRepo
import app.billing.PurchaseVo
import app.billing.SkuDetailVo
import app.util.AppUtils
import app.util.BroadcastSender
import app.util.RemoteConfig
import app.util.ShowToastTextAction
import app.util.UserManagerImpl
import app.util.gone
import app.util.hide
import app.util.visible
import app.model.folder.getDownloadKey
import app.model.folder.getDownloadUrl
import app.model.folder.noOfLayers
import app.model.folder.noOfMaskLayers
import app.filecache.CacheManager
import app.network.ApiClient
import app.wallpaper.parallax.PageStateModel
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import com.google.gson.JsonElement
import com.`in`.w3d.R
import com.w3d.core.api.BaseApiHelper
import org.koin.android.ext.android.getKoin

/**
 * Registers itself as the CacheManager listener, so every load started in downloadLayers reports
 * back to onFileReady or onError on this instance.
 */
class ProWallpaperFragment : DialogFragment(), CacheManager.Listener {

    /**
     * Product ids used for sku lookups and purchases and matched against purchase skus in
     * onPurchased; UserManagerImpl.isPro() chooses between the two super-user ids.
     */
    private companion object {
        const val HUAWEI_LIFETIME_PRODUCT_ID = "free_all_wallpaper_life_time_huwaei"
        const val SUPER_USER = "super_user_of_wallpaper_creation"
        const val SUPER_USER_NOT_PRO = "super_user_if_not_pro_of_wallpaper_creation"
    }

    /**
     * Both purchase callbacks forward their lists here. The two checks are independent, so a list
     * holding the lifetime purchase and a super-user sku runs both branches, each refreshing the
     * user, showing its toast and calling dismiss. Acknowledgement is sent last, and only for a
     * purchase whose isAcknowledged is false.
     */
    private fun onPurchased(purchases: List<PurchaseVo>) {
        // Handle lifetime purchase
        val lifetimeHuawei = billingManager.findLifetimePurchase(purchases)
        // billingManager.findLifetimePurchase decides which purchase counts; a null result skips
        // this whole branch.
        if (lifetimeHuawei != null) {
            resetAdTimers()
            //this is lifetime purchase of huawei,As huawei does not have
            //any way to make subscriptions
            //pro is already given with this purchase
            UserManagerImpl.refreshUser()
            BroadcastSender.sendAdsToggleBroadcast()
            safeTryCatchCall(
                ShowToastTextAction(getString(R.string.deal_success_message)),
                null
            )
            BroadcastSender.sendPremiumThemeBroadcast()
            dismiss()
            if (!lifetimeHuawei.isAcknowledged) {
                billingManager.acknowledgePurchase(lifetimeHuawei.purchaseToken)
            }
        }

        // Handle super-user
        val superUser = purchases.find { it ->
            it.sku == SUPER_USER
                    || it.sku == SUPER_USER_NOT_PRO
        }
        if (superUser != null) {
            //this is subscription purchase
            UserManagerImpl.currentUser?.isSuperUser = true
            resetAdTimers()
            BroadcastSender.sendAdsToggleBroadcast() // disable ads
            UserManagerImpl.grantSuperUser()//grant super user
            UserManagerImpl.refreshUser()
            safeTryCatchCall(
                ShowToastTextAction(getString(R.string.become_super_user_success_message)),
                null
            )
            BroadcastSender.sendPremiumThemeBroadcast()
            dismiss()
            if (!superUser.isAcknowledged) {
                billingManager.acknowledgePurchase(superUser.purchaseToken)
            }
        }
    }

    /**
     * Resolved from Koin on first use and then reused; the synchronized lazy gives concurrent
     * first accesses the same instance.
     */
    private val billingManager: PaymentRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PaymentRepo>()
    }

    /**
     * Set from the bundled asset in onViewCreated and replaced by LwpModelCallback; onFileReady
     * checks incoming URLs against it.
     */
    var wallpaperModel: LWPModel? = null
    /**
     * Keyed by download URL, not by cache key, so its size counts distinct files and can be
     * compared with the expected layer plus mask count.
     */
    val downloadedFiles = HashMap<String, File>()
    /**
     * Filled once a model's files are complete and cleared only when downloadLayers starts for a
     * model with layers.
     */
    val layerInfoList = ArrayList<LayerInfo>()


    /**
     * A null model or one without layers returns before layerInfoList is cleared. Loads need an
     * attached activity; without one nothing is requested for that index. Example: two layers
     * where the second has type 3 give three loads, for URL 0, URL 1 and the flagged URL 1.
     */
    fun downloadLayers(wallpaperModel: LWPModel?) {
        if (wallpaperModel == null ||
            wallpaperModel.layerInfo.isEmpty()
        ) return
        // Clearing lets onFileReady build a new list instead of being stopped by its size guard
        // with the previous model's entries.
        layerInfoList.clear()
        wallpaperModel.layerInfo.indices.forEach { i ->
            val cacheKey = wallpaperModel.getDownloadKey(i)
            val url = wallpaperModel.getDownloadUrl(i)
            // URLs already received are not requested again.
            if (!downloadedFiles.containsKey(url)) {
                activity?.let {
                    CacheManager.getInstance(it, 40)
                        .load(cacheKey, url, this)
                }
            }
            // A layer of type 3 also needs the file fetched with the true flag; onFileReady later
            // reads that file into the layer's mask fields.
            if (wallpaperModel.layerInfo[i].type == 3) {
                val cacheKey = wallpaperModel.getDownloadKey(i, true)
                val url = wallpaperModel.getDownloadUrl(i, true)

                if (!downloadedFiles.containsKey(url)) {
                    activity?.let {
                        CacheManager.getInstance(it, 40)
                            .load(cacheKey, url, this)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the no-frame full-screen style is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pro_wallpaper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bundled asset gives the first model; an IOException leaves jsonString null, so
        // wallpaperModel is null and downloadLayers returns at once.
        wallpaperModel = activity?.assets?.open("pro_wall_json.json")
            ?.let { inputStream ->
                var jsonString: String? = null
                try {

                    // available() is taken as the whole asset size and one read is expected to
                    // fill the buffer.
                    val size = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    jsonString = String(buffer, Charset.defaultCharset())
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                jsonString?.objectify<LWPModel>(LWPModel::class.java)
            }
        downloadLayers(wallpaperModel)

        // The response to this request goes to LwpModelCallback and may replace the bundled model
        // loaded above.
        val wall = RemoteConfig.mRemoteConfig.getValueAsString("fullScreenProHeaderWallId")
        val header = HashMap<String, String>()
        ApiClient.get2("wallpaper/" + wall, null,
            101, header, LwpModelCallback(this, wall)
        )
        // Colours and plan-box listeners are set only with an attached activity; the sku lookups
        // and button listeners below are set regardless.
        val localContext = activity
        if (localContext != null) {
            requireView().findViewById<TextView>(R.id.tv_all)!!.setTextColor(
                ContextCompat.getColor(localContext, R.color.black)
            )
            requireView().findViewById<TextView>(R.id.tv_everything)!!.
            setTextColor(
                ContextCompat.getColor(localContext, R.color.black)
            )

            // The dialog opens with the everything plan selected, the same state
            // RefreshClickListener restores.
            updateProUi()
            // Pro users get no listener on the lifetime box, so it cannot be selected.
            if (!UserManagerImpl.isPro()) {
                requireView().findViewById<ConstraintLayout>(R.id.noAdsAndAllWallpaperRoot)!!
                    .setOnClickListener(PlanTabClickListener(this))
            }

            requireView().findViewById<ConstraintLayout>(R.id.getEverythingColourBox)!!
                .setOnClickListener(RefreshClickListener(this))
        }
        // The index given to ButtonLabelUpdater picks the button it relabels: 0 for getProBtn, 1
        // for geteverythingBtn.
        billingManager.getSkuDetail(
            HUAWEI_LIFETIME_PRODUCT_ID,
            requireView().findViewById<MaterialButton>(R.id.getProBtn)!!,
            ButtonLabelUpdater(0, this)
        )
        // Uses the same isPro() choice as the geteverythingBtn purchase below, so the label shows
        // the price of the product that button buys.
        billingManager.getSkuDetail(
            if (UserManagerImpl.isPro()) SUPER_USER else SUPER_USER_NOT_PRO,
            requireView().findViewById<MaterialButton>(R.id.geteverythingBtn)!!,
            ButtonLabelUpdater(1, this)
        )

        // The purchase starts only with an attached activity, and its result goes through
        // FreePurchaseCallback to onPurchased.
        requireView().findViewById<MaterialButton>(R.id.getProBtn)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(it: View) {
                this@ProWallpaperFragment.run {
                    activity?.let {
                        billingManager.purchase(HUAWEI_LIFETIME_PRODUCT_ID, it  ,
                            FreePurchaseCallback(this)
                        )
                    }
                }
            }

        })

        requireView().findViewById<MaterialButton>(R.id.geteverythingBtn)!!.setOnClickListener(

            object : View.OnClickListener {
                override fun onClick(it: View) {
                    this@ProWallpaperFragment.run {
                        activity?.let {
                            // isPro() is read again when clicked, not captured when the listener
                            // is set.
                            billingManager.purchase(if (UserManagerImpl.isPro()) SUPER_USER else SUPER_USER_NOT_PRO, it  ,
                                SuperUserPurchaseCallback(this)
                            )
                        }
                    }
                }
            })
    }

    /**
     * Holds the fragment and forwards each purchase list to onPurchased unchanged.
     */
    private class FreePurchaseCallback(private val fragment: ProWallpaperFragment) :
        (List<PurchaseVo>) -> Unit {
        override fun invoke(p1: List<PurchaseVo>) {
            fragment.onPurchased(p1)
        }
    }

    /**
     * Forwards exactly as FreePurchaseCallback does; onPurchased tells the products apart by sku,
     * not by which callback called it.
     */
    private class SuperUserPurchaseCallback(private val fragment: ProWallpaperFragment) :
        (List<PurchaseVo>) -> Unit {
        override fun invoke(p1: List<PurchaseVo>) {
            fragment.onPurchased(p1)
        }
    }

    /**
     * fragment is the button index passed in onViewCreated and fragment2 is the dialog; an index
     * other than 0 or 1 changes nothing.
     */
    private class ButtonLabelUpdater(
        val fragment: Int, val fragment2: ProWallpaperFragment
    ) : (SkuDetailVo?, Any?) -> Unit {
        override fun invoke(skuDetail: SkuDetailVo?, params: Any?) {
            // Each branch changes the label only while fragment2 is added and its activity alive.
            when (fragment) {
                0 -> if (fragment2.isAddedAndActivityAlive()) fragment2.requireView()
                    .findViewById<Button>(R.id.getProBtn)!!.text =
                    fragment2.getString(R.string.lwpkit_purchase_pro, skuDetail?.formattedPrice)

                1 -> if (fragment2.isAddedAndActivityAlive()) fragment2.requireView()
                    .findViewById<Button>(R.id.geteverythingBtn)!!.text =
                    fragment2.getString(R.string.lwpkit_purchase_all, skuDetail?.formattedPrice)
            }
        }
    }

    /**
     * Answer of the header wallpaper request: the wallpaper fetched by its id replaces the bundled
     * demo, and its layers are downloaded for the preview. An error leaves the demo in place.
     */
    private class LwpModelCallback(private val fragment: ProWallpaperFragment, private val wallId: String) :
        BaseApiHelper.ApiCallback {
        override fun onSuccess2(json: JsonElement?, payload: Any?, requestCode: Int) {
            // A null or unparsable body returns before the fragment check, leaving the current
            // model and its downloads as they are.
            val model = json?.toString()?.objectify<LWPModel>(LWPModel::class.java) ?: return
            // A reply after the fragment is detached is dropped, so downloadedFiles and the
            // preview stay untouched.
            if (!fragment.isAddedAndActivityAlive()) return
            fragment.wallpaperModel = model
            // The demo's files would count towards the new wallpaper's layers.
            fragment.downloadedFiles.clear()
            // downloadLayers clears layerInfoList, so onFileReady can build the preview again for
            // this model.
            fragment.downloadLayers(model)
        }

        override fun onStatusError(statusCode: Int, errorBody: String?, payload: Any?, requestCode: Int) {
        }

        override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) {
        }
    }

    /**
     * Selects the lifetime pro plan: its box, button and radio, the everything plan's off.
     */
    private class PlanTabClickListener(private val fragment: ProWallpaperFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.requireView().run {
                findViewById<MaterialButton>(R.id.getProBtn)!!.isEnabled = true
                findViewById<MaterialButton>(R.id.geteverythingBtn)!!.isEnabled = false
                findViewById<ConstraintLayout>(R.id.noAdsAndAllWallpaperRoot)!!
                    .setBackgroundResource(R.drawable.rectangle_unselect_orange)
                findViewById<ConstraintLayout>(R.id.getEverythingColourBox)!!.background = null
                findViewById<MaterialButton>(R.id.getProBtn)!!.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.main_color)
                findViewById<MaterialButton>(R.id.geteverythingBtn)!!.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.grey)
                findViewById<AppCompatRadioButton>(R.id.adsRadio)!!.isChecked = true
                findViewById<AppCompatRadioButton>(R.id.everythingRadio)!!.isChecked = false
            }
        }
    }

    /**
     * Selects the everything plan again, as the dialog opens with it.
     */
    private class RefreshClickListener(private val fragment: ProWallpaperFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.updateProUi()
        }
    }

    /**
     * Failed loads are not recorded, so the count in onFileReady stays below its target for that
     * model.
     */
    override fun onError(key: String, url: String) {

    }

    /**
     * Builds the preview once every file of the current model is ready. Example: noOfLayers 3 and
     * noOfMaskLayers 1 need four distinct matching URLs; on the fourth, three LayerInfo entries
     * are built and PageStateModel fills the preview container.
     */
    override fun onFileReady(key: String, url: String, file: File) {


        // Nothing is stored once the fragment is detached or its activity is gone.
        if (!isAddedAndActivityAlive()) return
        val model = wallpaperModel ?: return
        // A URL belongs to the model if it is some layer's main URL or the flagged URL of a type 3
        // layer; others, such as files of a replaced model, are ignored.
        if (model.layerInfo.indices.none { i ->
                model.getDownloadUrl(i) == url ||
                        (model.layerInfo[i].type == 3 && model.getDownloadUrl(i, true) == url)
            }
        ) return
        // A repeated URL overwrites its entry and does not raise the count.
        downloadedFiles[url] = file
        // The target is noOfLayers plus noOfMaskLayers of the current model.
        if (downloadedFiles.size == if (wallpaperModel == null)
                0
            else wallpaperModel!!.noOfLayers +
                    if (wallpaperModel == null)
                        0
                    else wallpaperModel!!.noOfMaskLayers
        ) {
            // Once a build has put noOfLayers entries in layerInfoList, a later matching file for
            // the same model returns here instead of building again.
            if (layerInfoList.size == if (wallpaperModel == null)
                    0
                else wallpaperModel!!.noOfLayers
            ) return

            // Only indices below noOfLayers are read; each entry takes the main file's name and
            // folder, plus the mask file's for type 3 layers.
            wallpaperModel?.run {
                (0 until this.noOfLayers).forEach { index ->
                    val l = layerInfo[index]

                    val videoLayer = downloadedFiles[wallpaperModel!!.getDownloadUrl(index)]

                    val maskLayer = if (l.type == 3)
                        downloadedFiles[wallpaperModel!!.getDownloadUrl(index, true)]
                    else null


                    // A missing main file gives an empty name and a null base path; layers not of
                    // type 3 get null mask fields.
                    layerInfoList.add(
                        LayerInfo(
                            name = videoLayer?.name ?: "",
                            basePath = videoLayer?.parent,
                            maskBasePath = maskLayer?.parent,
                            depthMaskName = maskLayer?.name,
                            type = l.type,
                            isStatic = l.isStatic
                        )
                    )
                }
            }
            // The list reaches PageStateModel as its arguments under this key.
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "lwp_layer_info",
                layerInfoList
            )
            // Replace keeps a single preview in the container when a second model completes;
            // commitAllowingStateLoss lets the commit proceed even after the host's state has been
            // saved.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.wallpaperContainerLayout2,
                    PageStateModel().apply { arguments = bundle }
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * The pro branch shows the already-pro image and message and hides the ads radio; the other
     * branch reverses that. The selection steps below mirror PlanTabClickListener with the two
     * plans swapped.
     */
    private fun updateProUi() {
        if (UserManagerImpl.isPro()) {
            requireView().findViewById<ImageView>(R.id.alreadyProImage)!!.visible()
            requireView().findViewById<AppCompatRadioButton>(R.id.adsRadio)!!.gone()
            requireView().findViewById<TextView>(R.id.tvAlreadyProMessage)!!.visible()
            requireView().findViewById<TextView>(R.id.recommendedTv)!!
                .setText(getString(R.string.youve_everything_continuous))

        } else {
            requireView().findViewById<ImageView>(R.id.alreadyProImage)!!.hide()
            requireView().findViewById<AppCompatRadioButton>(R.id.adsRadio)!!.visible()
            requireView().findViewById<TextView>(R.id.tvAlreadyProMessage)!!.hide()
        }
        requireView().findViewById<MaterialButton>(R.id.getProBtn)!!.isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.geteverythingBtn)!!.isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.getEverythingColourBox)!!
            .setBackgroundResource(R.drawable.rectangle_unselect_orange)
        requireView().findViewById<ConstraintLayout>(R.id.noAdsAndAllWallpaperRoot)!!
            .background = null
        // context is nullable here, so a detached fragment gets a null tint rather than an
        // exception.
        requireView().findViewById<MaterialButton>(R.id.geteverythingBtn)!!.backgroundTintList =
            context?.let { ContextCompat.getColorStateList(it, R.color.main_color) }
        requireView().findViewById<MaterialButton>(R.id.getProBtn)!!.backgroundTintList =
            context?.let { ContextCompat.getColorStateList(it, R.color.grey) }
        requireView().findViewById<AppCompatRadioButton>(R.id.adsRadio)!!.isChecked = false
        requireView().findViewById<AppCompatRadioButton>(R.id.everythingRadio)!!.isChecked = true
    }
}
