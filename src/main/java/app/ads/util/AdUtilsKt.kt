/*
 * Shared top-level helpers for bitmaps, networking, JSON, dialogs, toasts, retrofit results,
 * LiveData, purchases, ad timers, ad-measurement checks and HTML script injection. The ad timer
 * functions write the current time in millis under "ad_*" keys in AppPrefs. The remaining-time
 * getters read those same keys back, so a save or resetAdTimers call restarts the countdown the
 * getters report. injectScriptIntoHtml first collects the ranges of HTML comments. It then passes
 * them to ScriptInjection so that the script tag is not placed inside a comment.
 */
package app.ads.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvents
import app.api.repo.LoginRepository
import app.billing.PurchaseState
import app.billing.PurchaseVo
import app.files.FileResult
import app.filecache.CacheManager
import app.model.Result2
import app.util.AppPrefs
import app.util.RemoteConfig
import app.util.ShowToastTextAction
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.iab.omid.library.startapp.utils.ScriptInjection
import com.`in`.w3d.R
import com.`in`.w3d.theme.CreateThemeModel
import com.w3d.core.models.UserModel
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Response

/**
 * check if this bitmap can be used as a 4D depth mask
 *
 * find count of unique color codes from bitmap pixels;
 * for a depth map to be a usable depth map, it should have a limited number of color codes
 */
fun Bitmap.is4DDepthMask(): Boolean {
    // Holds every distinct channel value seen in the red, green and blue channels together, so its
    // size can be at most 256.
    val colorMap = HashSet<Byte>()

    // A default ColorMatrix is the identity, so the copy keeps the source colours and only
    // normalises the pixel format to ARGB_8888.
    val matrix = ColorMatrix()
    val filter = ColorMatrixColorFilter(matrix)
    val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val c = Canvas(bmpGrayscale)
    val paint = Paint()
    paint.colorFilter = filter
    c.drawBitmap(this, 0F, 0F, paint);

    val bitmapWidth = bmpGrayscale.width
    val bitmapHeight = bmpGrayscale.height
    // Copy pixels to an array
    val bitmapPixels = IntArray(bitmapWidth * bitmapHeight)
    // Get pixels from the bitmap
    bmpGrayscale.getPixels(bitmapPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
    for (i in bitmapPixels.indices) {
        val pixel = bitmapPixels[i]
        // toByte maps 0..255 onto the 256 distinct byte values, so no two channel values collide.
        // For example, 255 becomes -1 and 0 stays 0.
        colorMap.add(Color.red(pixel).toByte())
        colorMap.add(Color.green(pixel).toByte())
        colorMap.add(Color.blue(pixel).toByte())
    }
    Log.d("core4D", "size ${colorMap.size}")
    // True when at least one of the 256 possible channel values never appears. For example, a pure
    // black-and-white image yields the set {0, -1} of size 2 and returns true, while a photo that
    // uses every level returns false.
    return colorMap.size < 256
}

/**
 * A null activity makes the safe call yield null, which is not true, so a fragment that is added
 * but detached from its activity still counts as alive.
 */
fun Fragment.isAddedAndActivityAlive() = isAdded && activity?.isFinishing != true

/**
 * Check if network is available or not
 */
fun Context.isNetworkConnected(showError: Boolean): Boolean {
    // If the system service is null, both also-blocks are skipped and the function falls through
    // to return false.
    getSystemService(Context.CONNECTIVITY_SERVICE).also { cm ->
        (cm as ConnectivityManager?)?.also {
            it.activeNetworkInfo.also { nw ->
                if (showError) {
                    // The toast is shown only when the caller asks for it and there is no network
                    // or it is not connecting. Any exception raised while showing it is logged by
                    // safeTryCatchCall instead of propagating.
                    if (nw == null || !nw.isConnectedOrConnecting) {
                        safeTryCatchCall(ShowToastTextAction(getString(R.string.error_no_internet)))
                    }
                }
                // Returns from the whole function. A "connecting" state already counts as
                // connected, and a null network gives false.
                return nw?.isConnectedOrConnecting == true
            }
        }
    }
    return false
}

/**
 * Any serialisation exception is swallowed and turned into null, so callers must treat null as a
 * failed conversion.
 */
fun Any.jsonify() = try {
    Gson().toJson(this)
} catch (e: Exception) {
    null
}

fun <T> String.objectify(type: Type): T? {
    // An empty string short-circuits to null before Gson runs, and malformed JSON is also reported
    // as null.
    if (this.isEmpty()) return null
    return try {
        Gson().fromJson<T>(this, type)
    } catch (e: Exception) {
        null
    }
}

fun Context.loadingDialog(): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
    // The transparent background lets only the inflated loader layout show.
    builder.background = ColorDrawable(Color.TRANSPARENT)
    builder.setView(LayoutInflater.from(builder.context).inflate(R.layout.dialog_loader, null))

    val dialog = builder.create()
    // The dialog is non-cancelable, so back presses and outside taps cannot close it; the caller
    // must show it and dismiss it itself.
    dialog.setCancelable(false)
    return dialog
}

fun View.performHapticFeedback() {
    safeTryCatchCall({
        // add vibrate feedback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This runs only on API 23 and above. FLAG_IGNORE_GLOBAL_SETTING makes the vibration
            // happen even when the user has turned haptic feedback off.
            performHapticFeedback(
                HapticFeedbackConstants.CONTEXT_CLICK,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    })
}

fun isRectContainedWithInset(insetRect: Rect, containedRect: Rect, inset: Int): Boolean {
    // Shrinks containedRect by inset on every side and tests whether insetRect fully holds the
    // result. For example, (0,0,100,100) with inset 10 becomes (10,10,90,90). A negative inset
    // grows the rectangle instead.
    return insetRect.contains(
        containedRect.left + inset,
        containedRect.top + inset,
        containedRect.right - inset,
        containedRect.bottom - inset
    )
}

// region ADS

fun saveAdPremiumTime() = AppPrefs.putLong(
    "ad_premium_time",
    System.currentTimeMillis()
)

/**
 * Restarts the countdown that adEffectRemainingTime reads from the same key.
 */
fun saveAdEffectTime() = AppPrefs.putLong(
    "ad_effect_time",
    System.currentTimeMillis()
)

/**
 * Restarts the countdown that adEditRemainingTime reads from the same key.
 */
fun saveAdEditTime() = AppPrefs.putLong(
    "ad_edit_time",
    System.currentTimeMillis()
)
// endregion

suspend fun <T : Any> LoginRepository.apiCall(call: suspend () -> Response<T>): Result2<T> {
    // Any exception thrown while invoking the call or unwrapping the body becomes a Result2.Error
    // that carries the original exception message inside an IOException.
    return try {
        getApiResult(call.invoke())
    } catch (e: Exception) {
        Result2.Error(IOException("Error Occurred during getting safe Api result, Custom ERROR - ${e.message}"))
    }
}

fun <T : Any> getApiResult(response: Response<T>): Result2<T> {
    // Only 2xx responses count as success. Otherwise the HTTP status message from the raw response
    // is put into the error.
    if (response.isSuccessful) {
        // When isSuccessful is true, body() must be non-null, or !! throws NullPointerException.
        return Result2.Success(response.body()!!)
    } else
        return Result2.Error(
            IOException(
                "Error Occurred during getting safe Api result, Custom ERROR - ${response.raw().message}"
            )
        )
}

fun safeTryCatchCall(call: () -> Unit, onError: ((Exception) -> Unit)? = null) {
    try {
        // Only Exception subclasses are caught; Errors still propagate.
        call()
    } catch (e: Exception) {
        // The exception is always logged to analytics first, and the optional handler runs after
        // that.
        AnalyticsEvents.INSTANCE.logException(Exception("safeTryCatchCall  ${e.message}", e))
        onError?.invoke(e)
    }
}

fun SimpleDraweeView.setImageWithSize(uri: String, width: Int, height: Int) {

    // With ResizeOptions, Fresco decodes the image downsampled towards width×height instead of at
    // full resolution, which reduces memory use.
    val resize: ImageRequest = ImageRequestBuilder
        .newBuilderWithSource(Uri.parse(uri))
        .setResizeOptions(ResizeOptions(width, height)).build()
    // Passing the current controller lets Fresco reuse it rather than build a fresh hierarchy.
    val controller: DraweeController = Fresco.newDraweeControllerBuilder()
        .setImageRequest(resize)
        .setOldController(this.controller).build()
    this.controller = controller
}

fun Context.showToast(message: String) {
    // Empty or null-length messages are ignored, so no toast is shown for them.
    if (!TextUtils.isEmpty(message)) {
        val toast =
            Toast.makeText(this, message, Toast.LENGTH_LONG)
        // The toast view can be a TextView, a ViewGroup containing one, or neither. If neither
        // matches, v stays null and the text keeps its default alignment.
        var v: TextView? = null
        if (toast.view is TextView) {
            v = toast.view as TextView
        } else if (toast.view is ViewGroup) {
            val viewGroup = toast.view as ViewGroup
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                if (viewGroup.getChildAt(i) is TextView) {
                    v = viewGroup.getChildAt(i) as TextView
                    break
                }
            }
        }
        //center my text views.
        v?.gravity = Gravity.CENTER_HORIZONTAL
        toast.show()
    }
}

/**
 * Suspends until the cache listener reports back. The result is a FileResult for a ready file, or
 * null when loading fails.
 */
suspend fun CacheManager.getCachedFile(key: String, url: String) = suspendCoroutine<FileResult?> { cont ->
    load(key, url, object : CacheManager.Listener {
        override fun onFileReady(key: String, url: String, file: File) {
            cont.resume(FileResult(url, file))
        }

        override fun onError(key: String, url: String) {
            cont.resume(null)
        }
    })
}

fun Int?.orZero() = this ?: 0
fun Boolean?.orFalse() = this ?: false
fun String?.orEmpty() = this ?: ""

fun InAppPurchaseData.toPurchaseVo(): PurchaseVo {
    return PurchaseVo(
        orderID,
        productId,
        purchaseTime,
        purchaseToken,
        developerPayload,
        true,
        when (purchaseState) {
            // Only 0 and 1 are mapped; every other purchaseState value falls back to
            // UNSPECIFIED_STATE.
            0 -> PurchaseState.PURCHASED
            1 -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED_STATE
        }
    )
}

/**
 * Writes the current time into all five ad keys, so right afterwards each remaining-time getter
 * reports roughly its full configured interval.
 */
fun resetAdTimers() {
    AppPrefs.putLong("ad_turn_on", System.currentTimeMillis())
    saveAdPremiumTime()
    saveAdEffectTime()
    saveAdEditTime()
    AppPrefs.putLong(
        "ad_pro_time",
        System.currentTimeMillis()
    )
}

/**
 * Emits func(x, y) only when both sources hold non-null values, and recomputes whenever either
 * source changes. A null result from func is dropped, so the previous output stays. For example,
 * if this holds 2 and stream is still null, nothing is emitted until stream gets a value.
 */
fun <X, Y, Z : Any> LiveData<X>.zipNotNull(
    stream: LiveData<Y>,
    func: (X, Y) -> Z?
): LiveData<Z> {
    // The MediatorLiveData only listens to its sources while it has active observers.
    val result = MediatorLiveData<Z>()
    result.addSource(this) { x ->
        stream.value?.let { y ->
            func(x, y)?.let { result.value = it }
        }
    }
    result.addSource(stream) { y ->
        value?.let { x ->
            func(x, y)?.let { result.value = it }
        }
    }
    return result
}

fun logOmidError(s: String, e: Exception) {
    Log.e("OMIDLIB", s, e)
}

fun checkNotEmpty(value: String?, message: String) {
    // Throws IllegalArgumentException carrying message when value is null or empty.
    require(!TextUtils.isEmpty(value)) { message }
}

fun checkArgumentNotNull(obj: Any?, message: String) {
    // Throws IllegalArgumentException carrying message when obj is null.
    require(obj != null) { message }
}

fun logOmidSdkError(s: String, e: Exception) {
    Log.e("OMIDLIB", s, e)
}

fun requireNotEmpty(value: String?, message: String) {
    require(!TextUtils.isEmpty(value)) { message }
}

fun requireArgumentNotNull(obj: Any?, message: String) {
    require(obj != null) { message }
}

fun ArrayList<CreateThemeModel>.addChooserLayers() {
    // Appends a placeholder entry marked by position -1 and no layer info.
    add(CreateThemeModel().apply {
        position = -1
        layerInfo = null
    })
}

/**
 * Overload for the appodeal OMID package; the next one has the same body for the startapp package.
 */
fun checkAdSessionNotFinished(adSession: com.iab.omid.library.appodeal.adsession.AdSessionInternal) {
    if (adSession.isFinished) {
        throw IllegalStateException("AdSession is finished")
    }
}

fun checkAdSessionNotFinished(adSession: com.iab.omid.library.startapp.adsession.AdSessionInternal) {
    if (adSession.isFinished) {
        throw IllegalStateException("AdSession is finished")
    }
}

/**
 * The checks run in order, so a session that was never started reports "not started" even if it is
 * also finished.
 */
fun checkAdSessionActive(adSession: com.iab.omid.library.appodeal.adsession.AdSessionInternal) {
    if (!adSession.isStarted) {
        throw IllegalStateException("AdSession is not started")
    }
    if (adSession.isFinished) {
        throw IllegalStateException("AdSession is finished")
    }
}

fun checkAdSessionActive(adSession: com.iab.omid.library.startapp.adsession.AdSessionInternal) {
    if (!adSession.isStarted) {
        throw IllegalStateException("AdSession is not started")
    }
    if (adSession.isFinished) {
        throw IllegalStateException("AdSession is finished")
    }
}

/**
 * apply updates the in-memory preferences at once and writes to disk in the background.
 */
fun SharedPreferences.delete(key: String) {
    val editor = edit()
    editor.remove(key)
    editor.apply()
}

internal fun getViewVisibilityReason(view: View): String? {
    // Detachment is checked before visibility, so a detached view always reports "notAttached".
    if (!view.isAttachedToWindow) {
        return "notAttached"
    }
    when (view.visibility) {
        View.INVISIBLE -> return "viewInvisible"
        View.GONE -> return "viewGone"
        // Only the view's own alpha is checked. A VISIBLE view with non-zero alpha falls out of
        // the when and returns null, meaning no hidden reason was found.
        View.VISIBLE -> if (view.alpha == 0F) return "viewAlphaZero"
        else -> return "viewNotVisible"
    }
    return null
}

internal fun getViewHiddenReason(view: View): String? {
    if (!view.isAttachedToWindow) {
        return "notAttached"
    }
    when (view.visibility) {
        View.INVISIBLE -> return "viewInvisible"
        View.GONE -> return "viewGone"
        View.VISIBLE -> if (view.alpha == 0F) return "viewAlphaZero"
        else -> return "viewNotVisible"
    }
    return null
}

fun checkNativeImpressionAllowed(adSession: com.iab.omid.library.appodeal.adsession.AdSessionInternal) {
    // Throws unless the session's configuration names NATIVE as the impression owner.
    val creativeType = adSession.adSessionConfiguration.impressionOwner
    if (com.iab.omid.library.appodeal.adsession.Owner.NATIVE != creativeType) {
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
    }
}

fun checkNativeImpressionAllowed(adSession: com.iab.omid.library.startapp.adsession.AdSessionInternal) {
    val creativeType = adSession.adSessionConfiguration.impressionOwner
    if (com.iab.omid.library.startapp.adsession.Owner.NATIVE != creativeType) {
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
    }
}

inline fun <X : Any> LiveData<X>.filterNotNull(crossinline func: (X) -> Boolean): LiveData<X> {
    val result = MediatorLiveData<X>()
    // Besides dropping nulls, the value must also pass func, so this works as a filter. Values
    // that fail are not forwarded, and the output keeps its last value.
    result.addSource(this) { liveValue ->
        if (liveValue != null && func(liveValue)) {
            result.value = liveValue
        }
    }
    return result
}

fun ViewPager2.findFragment(fragmentManager: FragmentManager, position: Int): Fragment? {
    // Looks up the fragment tagged "f" followed by the adapter's item id. If the adapter is null,
    // the !! throws a NullPointerException.
    return fragmentManager.findFragmentByTag("f" + adapter?.getItemId(position)!!)
}

fun Context?.getActivity(): Activity? {
    if (this == null) return null
    if (this is Activity) return this
    // Walks the ContextWrapper chain through baseContext recursively and stops at the first
    // Activity. It returns null for a non-wrapper context that is not an Activity.
    return if (this is ContextWrapper) baseContext.getActivity() else null
}

val privateEffectKeyCount: Int
    get() {
        // A missing key defaults to 2, and negative stored counts are clamped to 0.
        val counter: Int = AppPrefs.getInt(
            "private_effect_key_counter",
            2
        )
        return if (counter < 0) {
            0
        } else counter
    }

val adEditRemainingTime: Long
    get() {
        // get last inserted time
        val timeStamp: Long = AppPrefs.getLong(
            "ad_edit_time",
            System.currentTimeMillis()
        )
        val adEditIncreaseIntervalMillis: Long = RemoteConfig.getEditIncreaseIntervalMillis()
        // Remaining = saved time + interval − now. For example, saved at T with a 3,600,000 ms
        // interval and read at T+1,000,000 gives 2,600,000. A zero or negative result means the
        // interval has passed.
        val millisFromInsertion: Long = timeStamp + adEditIncreaseIntervalMillis
        // how many millis left for available
        return millisFromInsertion - System.currentTimeMillis()
    }

val adEffectRemainingTime: Long
    get() {
        // get last inserted time
        val timeStamp: Long = AppPrefs.getLong(
            "ad_effect_time",
            System.currentTimeMillis()
        )
        // Same arithmetic as adEditRemainingTime, but it uses the effect key and the effect
        // interval from RemoteConfig.
        val effectAvailableAfterMillis: Long = RemoteConfig.getEffectAvailableAfterMillis()
        val millisFromInsertion: Long = timeStamp + effectAvailableAfterMillis
        // how many millis left for available
        return millisFromInsertion - System.currentTimeMillis()
    }

val adPremiumRemainingTime: Long
    get() {
        // get last inserted time
        val timeStamp: Long = AppPrefs.getLong(
            "ad_premium_time",
            System.currentTimeMillis()
        )
        // Same arithmetic as adEditRemainingTime, but it uses the premium key and the premium
        // wallpaper interval from RemoteConfig.
        val premiumWallpaperAvailableAfterMillis: Long =
            RemoteConfig.getPremiumWallpaperAvailableAfterMillis()
        val millisFromInsertion: Long = timeStamp + premiumWallpaperAvailableAfterMillis
        // how many millis left for available
        return millisFromInsertion - System.currentTimeMillis()
    }

fun getHuaweiLifeTimeProductId(): String {

    return "free_all_wallpaper_life_time_huwaei"
}

/**
 * The first matching branch wins. For example, a super user who is pro but not premium by NBO gets
 * "pro + superUser". A null userModel falls through every branch to "free".
 */
fun getUserPlanLabel(userModel: UserModel?): String = when {
    userModel?.isSuperUser() == true && userModel.isPremiumByGoogleNBO() -> "googleNBO + superUser"
    userModel?.isPremiumByGoogleNBO() == true -> "googleNBO"
    userModel?.isSuperUser() == true && userModel.isPro() -> "pro + superUser"
    userModel?.isSuperUser() == true -> "superUser"
    userModel?.isPro() == true -> "pro"
    userModel?.isProByAds() == true -> "proByAds"
    else -> "free"
}

fun injectScriptIntoHtml(scriptFileStr: String, htmlStr: String): String {
    var htmlStr1 = htmlStr
    val SCRIPT_TAG_PREFIX = "<script type=\"text/javascript\">"
    val SCRIPT_TAG_SUFFIX = "</script>"
    // Wraps the raw script text in an inline JavaScript script element.
    val scriptWrapper =
        SCRIPT_TAG_PREFIX + scriptFileStr + SCRIPT_TAG_SUFFIX

    // collect the ranges of html comments (<!-- ... -->) so the script is not placed inside them
    requireNotEmpty(htmlStr1, "HTML is null or empty")
    val exclusionList: MutableList<IntArray> =
        ArrayList()
    val length: Int = htmlStr1.length
    var from = 0
    do {
        val tagStart: Int = htmlStr1.indexOf("<!--", from)
        if (tagStart < 0) {
            // no more tags
            break
        }
        // Each range stores the index of "<!--" and the index where "-->" starts. For example,
        // "<!--x-->" at 0 gives [0,5], and the next search begins at 8.
        var tagEnd: Int = htmlStr1.indexOf("-->", tagStart)
        val indices: IntArray
        if (tagEnd < 0) {
            // unclosed tag - exclude whole tail from the search
            tagEnd = length
            indices = IntArray(2)
            indices[0] = tagStart
            indices[1] = tagEnd
            exclusionList.add(indices)
            break
        }
        indices = IntArray(2)
        indices[0] = tagStart
        indices[1] = tagEnd
        exclusionList.add(indices)
        from = tagEnd + "-->".length
    } while (true)
    val ranges: Array<IntArray> = exclusionList.toTypedArray()

    // try each injection point in turn; if none matches, the script is put in front of the html
    val bufferSize: Int = htmlStr1.length + scriptWrapper.length + 16
    var stringBuilder: StringBuilder = StringBuilder(bufferSize)
    // The || chain short-circuits, so the first injection point that succeeds wins. The order
    // tried is: before the head end, after the head start, before the body end, after the body
    // start, before the html end, after the html start, and finally after the doctype.
    val injected =
        (ScriptInjection.injectBefore(
            htmlStr1,
            stringBuilder,
            ScriptInjection.HEAD_END,
            scriptWrapper,
            ranges
        )
                || ScriptInjection.injectAfter(
            htmlStr1,
            stringBuilder,
            ScriptInjection.HEAD_START,
            scriptWrapper,
            ranges
        )
                || ScriptInjection.injectBefore(
            htmlStr1,
            stringBuilder,
            ScriptInjection.BODY_END,
            scriptWrapper,
            ranges
        )
                || ScriptInjection.injectAfter(
            htmlStr1,
            stringBuilder,
            ScriptInjection.BODY_START,
            scriptWrapper,
            ranges
        )
                || ScriptInjection.injectBefore(
            htmlStr1,
            stringBuilder,
            ScriptInjection.HTML_END,
            scriptWrapper,
            ranges
        )
                || ScriptInjection.injectAfter(
            htmlStr1,
            stringBuilder,
            ScriptInjection.HTML_START,
            scriptWrapper,
            ranges
        )
                || ScriptInjection.injectAfter(
            htmlStr1,
            stringBuilder,
            ScriptInjection.DOCTYPE,
            scriptWrapper,
            ranges
        ))
    if (injected) {
        htmlStr1 = stringBuilder.toString()
    } else {
        // When no injection point matched, the script element is placed in front of the whole
        // document.
        stringBuilder = StringBuilder(scriptWrapper)
        stringBuilder.append(htmlStr1)
        htmlStr1 = stringBuilder.toString()
    }
    return htmlStr1
}
