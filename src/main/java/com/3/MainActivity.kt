/*
 * Runs the app's main screen: a four-page pager of wallpaper lists and profile content, a custom
 * tab strip, a sliding side menu and a search overlay backed by a SearchFragment. onCreate builds
 * these in a fixed order, with the pager adapter created before its pages are added and views
 * found before listeners are attached. It also starts launch work: deep link handling, analytics,
 * a profile refresh, resumed compression tasks, a signing-certificate check and a periodic premium
 * prompt. Clicks, back presses and toolbar touches are handled through onClick, closeSearch and
 * the menu's progress, and searchFragment marks whether search is open. Background work runs in
 * scope, whose Job is cancelled in onDestroy along with the local config-update receiver.
 */
package com.`in`.w3d.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.ColorFilter
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.huawei.hms.ads.AdParam
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R
import com.`in`.w3d.services.PNGCompressionService
import com.`in`.w3d.theme.CreateThemeActivity
import com.`in`.w3d.ui.customviews.SwipeableViewPager
import com.`in`.w3d.ui.customviews.slidingrootnav.Gravity
import com.`in`.w3d.ui.customviews.slidingrootnav.SlidingRootNavLayout
import com.w3d.core.R as CoreR
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.models.UserModel
import app.security.SignatureHasher as SignatureHelper
import app.wallpaper7.WallpaperRepository as AppRepository
import ud.SearchFragment
import fd.DeepLinkHandler
import fd.PageChangeListener
import app.mainui.TabSelectionListener as TabSelectedListener
import fd.UpdateDismissListener
import fd.UpdateNegativeListener
import fd.UpdatePositiveListener
import fd.WallpaperDownloadCallback
import nc.ConfigObserver
import nc.UserObserver
import ec.HuaweiFlags
import app.ui.FragmentListPagerAdapter as MainPagerAdapter
import app.analytics.AnalyticsEvents as Analytics
import he.FullPageAds
import gc.InterstitialAdHelper
import app.network.ApiClient
import kc.ConsentCallback
import kc.ConsentHelper
import pe.ConsentResultListener
import app.dialog.WallpaperListFragment
import pd.HomeFragment
import app.login2.LoginDialog as ProDialogFragment
import app.premium.dialog.PremiumDialog as PremiumDialogFragment
import app.dialog.WallpaperListFragment as FeedFragment
import com.`in`.w3d.ui.fragment.ProfileFragment
import app.ui2.WallpaperTabFragment as RecentFragment
import kd.CompositeTransformation
import kd.ScaleTransformation
import kd.TranslationTransformation
import kd.Transformation
import ld.NavListener
import ld.ToggleAdapter
import s5.EditCounter
import wd.AppConfig
import wd.AppDispatchers
import wd.AppSession
import wd.CoroutineHelper
import app.util.showDialog
import app.ads.util.showToast
import wd.KeyboardHelper
import wd.Preferences
import java.lang.ref.WeakReference
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity(), View.OnTouchListener, View.OnClickListener {

    /**
     * Holds the AppSession object itself, so session.userFlow() and session.configFlow() read the
     * same state as the direct AppSession calls elsewhere in this class.
     */
    val session = AppSession
    /**
     * Resolved by Koin lazily, on first access through the delegate.
     */
    val repository: AppRepository by inject()
    /**
     * Parent of every coroutine launched in scope; cancelling it in onDestroy stops the delayed
     * keyboard request and the analytics launch.
     */
    val job = Job()
    /**
     * Defaults to AppDispatchers.io(); launches that touch views pass Dispatchers.Main explicitly.
     */
    val scope = CoroutineScope(AppDispatchers.io() + job)
    /**
     * Lottie raw resources for the icon tabs, read at the same index as tabTitles in onCreate; its
     * size sets how many custom tabs are built.
     */
    val tabIconResIds = intArrayOf(
        R.raw.tab_home,
        R.raw.tab_feed,
        R.raw.tab_notification,
        R.raw.tab_download
    )
    val tabColors = arrayOf(
        "#E3170A", "#519872",
        "#FAA613", "#084B8A"
    )
    /**
     * Set by setupTabFragments when the deep link's last path segment is 1; onCreate then skips
     * its default jump to page 1.
     */
    var fromDeepLink: Boolean = false
    /**
     * Created in onCreate before setupTabFragments or onRestoreInstanceState fill it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MainPagerAdapter
    /**
     * True from onResumeFragments until the next onPause.
     */
    var isActivityResumed: Boolean = false
    /**
     * When true, the next onResumeFragments clears it and calls requestConsent once.
     */
    var pendingConsentCheck: Boolean = false
    /**
     * Assigned in onCreate; PreferenceCountTask writes the count of data_ keys into it after each
     * onStart.
     */
    var savedCountView: TextView? = null

    /**
     * Non-null only while the search overlay is open; onBackPressed checks it to decide whether
     * back closes search.
     */
    var searchFragment: SearchFragment? = null
    /**
     * Assigned in onCreate from search_root_layout. When it is a MotionLayout, search opens and
     * closes by transitions; otherwise the views are shown and hidden by hand.
     */
    lateinit var searchRootLayout: View

    companion object {
        /**
         * Requests wallpaper/<url> with request code 0 and a map holding VERSION-CODE;
         * WallpaperDownloadCallback receives the result together with the activity and the action
         * to run.
         */
        @JvmStatic
        fun downloadWallpaper(activity: MainActivity, url: String, action: () -> Unit) {
            val modelMap = HashMap<String?, String?>()
            modelMap["VERSION-CODE"] = "380"
            val extension = "wallpaper/$url"
            ApiClient.request(
                0,
                WallpaperDownloadCallback(activity, action),
                url,
                extension,
                modelMap
            )
        }
    }

    /**
     * Reverses the search opening done in onClick for R.id.up. It clears the query, re-enables the
     * side menu, restores the main views, removes the search fragment and hides the keyboard.
     */
    fun closeSearch() {
        findViewById<AppCompatEditText>(R.id.etSearch)!!.setText("")
        findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.setMenuEnabled(true)
        // The cast gives null when the root is not a MotionLayout, and the else branch then
        // restores the visibilities that onClick changed.
        val mv = (searchRootLayout as? MotionLayout)
        if (mv != null) {
            mv.transitionToStart()
        } else {
            findViewById<View>(R.id.main_content)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.list_search)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btnSearch)!!.visibility = View.GONE
            findViewById<AppCompatEditText>(R.id.etSearch)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.btnClear)!!.visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.frameSearchBackground)!!.visibility = View.GONE
        val fragment = searchFragment
        // The fragment is removed only when one exists, so a repeated call skips the transaction.
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        KeyboardHelper.hide(this, findViewById(R.id.etSearch))
        // Nulling the field tells onBackPressed that search is closed.
        searchFragment = null
        // Detaching the listener stops editor actions from reaching the removed fragment.
        findViewById<AppCompatEditText>(R.id.etSearch)!!.setOnEditorActionListener(null)
    }

    /**
     * Listens on the local broadcast manager for the config update action and reruns
     * checkForUpdate. It is registered in onCreate and unregistered in onDestroy.
     */
    val configUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an action are ignored.
            val action = intent.action ?: return
            when (action) {
                "com.in.w3d.config.update" -> {
                    this@MainActivity.checkForUpdate()
                }
            }
        }
    }

    /**
     * Opens CreateThemeActivity with request code 107; onActivityResult answers RESULT_OK for that
     * code by jumping to the last pager page.
     */
    fun openCreateTheme() {
        val intent = Intent(this, CreateThemeActivity::class.java)
        // A shared-element transition from the fab is used only when the fab has a transition
        // name; otherwise options stay null and the default launch animation applies.
        val options = ViewCompat.getTransitionName(findViewById<FloatingActionButton>(R.id.fab)!!)?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    findViewById<FloatingActionButton>(R.id.fab)!!,
                    it
            )
        }?.toBundle()
        ActivityCompat.startActivityForResult(this, intent, 107, options)
    }

    /**
     * Fills the adapter with four pages in fixed order: recent wallpapers at page 0, feed at 1,
     * profile with the notification tab argument at 2 and downloaded wallpapers at 3.
     * onRestoreInstanceState relies on this count of four, and the Home menu item expects page 0
     * to be a RecentFragment.
     */
    fun setupTabFragments() {
        var shouldSortByRecent = false
        // Only the current intent's data is read; intents delivered later go through onNewIntent.
        if (intent != null && intent.data != null) {
            try {
                val uri = intent.data
                // Example: a link ending in /1 gives "1" and turns on recent sorting. A missing
                // segment falls back to "0", and a segment such as "abc" throws
                // NumberFormatException, which keeps the defaults.
                val host = uri?.lastPathSegment ?: "0"
                if (host.toInt() == 1) {
                    shouldSortByRecent = true
                    fromDeepLink = true
                }
            } catch (e: NumberFormatException) {
                // a non-numeric path segment keeps the default order
            }
        }
        val recentFragment = RecentFragment()
        recentFragment.arguments = Bundle().apply {
            putBoolean("sort_by_recent", shouldSortByRecent)
        }
        adapter.addFragment(recentFragment)
        val feedFragment = FeedFragment()
        feedFragment.arguments = Bundle().apply {
            putString("tab", "feed")
        }
        adapter.addFragment(feedFragment)
        val profileFragment = ProfileFragment()
        profileFragment.arguments = Bundle().apply {
            putString("tab", "notification")
        }
        adapter.addFragment(profileFragment)

        val savedFragment = WallpaperListFragment.newInstance("download", 0)
        adapter.addFragment(savedFragment)
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it asks the consent SDK for updated
     * consent info for the publisher ids, and ConsentCallback passes the outcome to
     * resultListener.
     */
    fun requestConsent() {
        if (!isFinishing) {
            val consentHelper = ConsentHelper(this, getString(CoreR.string.publisher_id))
            val resultListener = object : ConsentResultListener {
                override fun onResult(result: Boolean?) {
                    // The result, which may be null, is handed to ConsentUpdateCoroutine and run
                    // through CoroutineHelper.safe.
                    CoroutineHelper.safe(ConsentUpdateCoroutine(this@MainActivity, result), null)
                }
            }
            consentHelper.consentInformation.requestConsentInfoUpdate(
                consentHelper.publisherIds,
                ConsentCallback(consentHelper, resultListener)
            )
        }
    }

    /**
     * Compares remote config values with 380, the value downloadWallpaper sends as VERSION-CODE.
     * Example: latest_version 385, last_supported_version 370 and canceled_version 385 return
     * early, because the update is optional and was already canceled. With last_supported_version
     * 381 the update is mandatory, the canceled check is skipped, and because 385 > 380 a
     * non-cancelable dialog is shown.
     */
    fun checkForUpdate() {
        val remoteConfig = AppConfig.remoteConfig
        val latestVersion = remoteConfig.getLong("latest_version")
        val mandatoryUpdate = remoteConfig.getLong("last_supported_version") > 380L
        // An optional update stays silent when the user already canceled this version or a newer
        // one, as stored under canceled_version.
        if (!mandatoryUpdate && latestVersion <= Preferences.getInt("canceled_version", 0)) {
            return
        }
        // Reads latest_version from remote config again instead of reusing latestVersion; no
        // dialog appears unless it exceeds 380.
        if (remoteConfig.getLong("latest_version") > 380L) {
            val internalBuilder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            internalBuilder.setTitle(getString(R.string.label_update) + " version " + latestVersion)
            val updateMessage = getString(R.string.label_content_update)
            val alertController = internalBuilder
            alertController.setMessage(updateMessage)
            alertController.setCancelable(false)
            // The positive listener receives whether the update is mandatory and the offered
            // version.
            internalBuilder.setPositiveButton(
                getString(R.string.label_ok),
                UpdatePositiveListener(mandatoryUpdate, this, latestVersion)
            )
            internalBuilder.setNegativeButton(getString(R.string.label_cancel), UpdateNegativeListener(this, 0))
            // The dismiss listener receives the offered version.
            val dismissListener = UpdateDismissListener(latestVersion)
            val alertController2 = internalBuilder
            alertController2.setOnDismissListener(dismissListener)
            internalBuilder.create().show()
        }
    }

    /**
     * Every result, whatever its request code, first passes through the full-page ad counter; the
     * request code is handled only after that.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!AppSession.isAdFree()) {
            if (Preferences.getBoolean(AppLWP.getInstance().getString(R.string.key_ad_enable), true)) {
                if (HuaweiFlags.IS_HUAWEI_ENABLED) {
                    // a full page ad is due once the counter reaches the remote limit
                    var numberOfTimes = Preferences.getInt("is_fp_ad_time", 0)
                    val shouldShow: Boolean
                    // Example with screen_limit_fp_ad 3: stored counts 0, 1 and 2 become 1, 2 and
                    // 3 with no ad. At 3 an ad is due. If it is loaded, the counter resets to 0
                    // and the ad shows; if not, a load starts and the counter stays at 3, so the
                    // next result tries again.
                    if (numberOfTimes >= AppConfig.remoteConfig.getLong("screen_limit_fp_ad")) {
                        shouldShow = true
                    } else {
                        ++numberOfTimes
                        shouldShow = false
                    }
                    // Preferences.putInt takes the value first and the key second.
                    Preferences.putInt(numberOfTimes, "is_fp_ad_time")
                    if (shouldShow) {
                        if (FullPageAds.interstitialAd.isLoaded) {
                            Preferences.putInt(0, "is_fp_ad_time")
                            FullPageAds.interstitialAd.show()
                        } else {
                            val adRequest = AdParam.Builder().build()
                            FullPageAds.interstitialAd.loadAd(adRequest)
                        }
                    }
                } else {
                    // Repeats the ad-enabled check of the enclosing branch, then runs the same
                    // counter logic as the Huawei branch, this time against InterstitialAdHelper.
                    if (Preferences.getBoolean(AppLWP.getInstance().getString(R.string.key_ad_enable), true)) {
                        var numberOfTimes = Preferences.getInt("is_fp_ad_time", 0)
                        val times = AppConfig.remoteConfig.getLong("screen_limit_fp_ad")
                        val shouldShow: Boolean
                        if (numberOfTimes >= times) {
                            shouldShow = true
                        } else {
                            ++numberOfTimes
                            shouldShow = false
                        }
                        Preferences.putInt(numberOfTimes, "is_fp_ad_time")
                        if (shouldShow) {
                            if (InterstitialAdHelper.interstitialAd != null) {
                                Preferences.putInt(0, "is_fp_ad_time")
                                InterstitialAdHelper.interstitialAd?.show()
                                // Clearing the reference after show means the next due slot calls
                                // loadAd for a new ad.
                                InterstitialAdHelper.interstitialAd = null
                            } else {
                                InterstitialAdHelper.loadAd()
                            }
                        }
                    }
                }
            }
        }

        // Code 102 reruns checkForUpdate. Code 107 is the CreateThemeActivity launch from
        // openCreateTheme.
        when (requestCode) {
            102 -> checkForUpdate()
            107 -> if (resultCode == RESULT_OK) {
                val viewPager = findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!
                // The page index comes from the pager's attached child view count, not from the
                // adapter's item count.
                viewPager.setCurrentItem(viewPager.childCount - 1, false)
            }
        }
    }

    /**
     * Back closes search first when it is open. Otherwise, when isMenuOpened is false, back
     * animates the menu progress to 0 and is consumed. Only when isMenuOpened is true does back
     * leave; with exit_by_double_back set, it first moves to page 1, and a back press on page 1
     * leaves.
     */
    override fun onBackPressed() {
        if (searchFragment != null) {
            closeSearch()
        } else if (!findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.isMenuOpened) {
            findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.setMenuProgress(0f, true)
        } else {
            if (AppConfig.remoteConfig.getBoolean("exit_by_double_back")) {
                // If the block throws, the fallback lambda runs the default back handling instead.
                CoroutineHelper.safe({
                    if (findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!.currentItem == 1) {
                        super.onBackPressed()
                    } else {
                        findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!.setCurrentItem(1)
                    }
                }) { super.onBackPressed() }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Returns at once while finishing. Every branch runs inside one try block, so any exception is
     * logged to analytics instead of crashing; an example is requireView on a fragment that has no
     * view.
     */
    override fun onClick(v: View?) {
        if (isFinishing) return
        try {
            when (v?.id) {
                R.id.tvNavHome -> {
                    findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.setMenuProgress(
                        0f,
                        true
                    )
                    findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!.setCurrentItem(
                        0,
                        false
                    )
                    val pagerAdapter = adapter
                    // The cast gives null if page 0 is not a RecentFragment, and the inner scroll
                    // is then skipped.
                    val frag = pagerAdapter.getFragment(0) as? RecentFragment
                    if (frag != null) {
                        val home =
                                frag.requireView().findViewById<ViewPager2>(R.id.view_pager)!!
                        val adapter = frag.adapter
                        // Moves the inner ViewPager2 to its last item; for example, an itemCount
                        // of 5 selects index 4 without animation.
                        home.setCurrentItem(adapter.itemCount - 1, false)
                    }
                }
                R.id.tvNavNotification -> {
                    findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.setMenuProgress(
                        0f,
                        true
                    )
                    val viewPager = findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!
                    viewPager.setCurrentItem(viewPager.childCount - 1, false)
                }
                // Four views share this branch. Logged-out users get the login dialog, and
                // logged-in users open FullFragmentActivity on the profile.
                R.id.tvUserName, R.id.tvNavNotifications, R.id.ll_login_sign_up, R.id.imgUserHeader -> {
                    if (!AppSession.isLoggedIn) {
                        if (!isFinishing) {
                            CoroutineHelper.safe({
                                showDialog(
                                    ProDialogFragment(),
                                    supportFragmentManager,
                                    "MainActivity"
                                )
                            }, null)
                        }
                    } else {
                        val profile = Intent(this, FullFragmentActivity::class.java)
                        profile.putExtra(
                            "ActivityOpenFor", "PROFILE_FRAGMENT"
                        )
                        startActivity(profile)
                    }
                }
                R.id.tvPremiumFeatures -> {
                    val premiumDialogFragment = PremiumDialogFragment()
                    premiumDialogFragment.show(supportFragmentManager, "FullPremium")
                }
                R.id.tvNavSetting -> {
                    val intent = Intent(this, SettingsActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putBoolean("setting_key_launch_app", true)
                    intent.putExtras(mBundle)
                    // Launched with request code 108, which has no case in onActivityResult, so
                    // only the ad counter runs on return.
                    startActivityForResult(
                        intent, 108
                    )
                }
                R.id.fab -> {
                    CoroutineHelper.debounceClick(v)
                    openCreateTheme()
                }
                // Opens search. It locks the side menu, switches the layout to its search state,
                // places a new SearchFragment in frameSearchBackground and routes the search
                // field's editor actions to it. If the MotionLayout path throws, the catch applies
                // the manual visibility changes.
                R.id.up -> {
                    findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.setMenuEnabled(false)
                    try {
                        val mv = (searchRootLayout as? MotionLayout)
                        if (mv != null) {
                            mv.transitionToEnd()
                        } else {
                            findViewById<View>(R.id.main_content)!!.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.list_search)!!.visibility = View.GONE
                            findViewById<ImageView>(R.id.btnSearch)!!.visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.etSearch)!!.visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.btnClear)!!.visibility = View.VISIBLE
                        }
                    } catch (ignored: Exception) {
                        findViewById<View>(R.id.main_content)!!.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.list_search)!!.visibility = View.GONE
                        findViewById<ImageView>(R.id.btnSearch)!!.visibility = View.VISIBLE
                        findViewById<AppCompatEditText>(R.id.etSearch)!!.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.btnClear)!!.visibility = View.VISIBLE
                    }
                    val t = SearchFragment()
                    searchFragment = t
                    findViewById<FrameLayout>(R.id.frameSearchBackground)!!.visibility = View.VISIBLE
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.frameSearchBackground, t)
                        .commit()
                    findViewById<AppCompatEditText>(R.id.etSearch)!!.setOnEditorActionListener(t)
                    // Focus and the keyboard are requested 200 ms later on the main dispatcher.
                    // The request is skipped if the activity is finishing, and it never runs after
                    // onDestroy cancels job. If the launch itself throws, focus and the keyboard
                    // are requested at once.
                    try {
                        scope.launch(Dispatchers.Main) {
                            delay(200L)
                            if (isFinishing) return@launch
                            findViewById<AppCompatEditText>(R.id.etSearch)!!.requestFocus()
                            KeyboardHelper.show(
                                    this@MainActivity,
                                    findViewById(R.id.etSearch)
                            )
                        }
                    } catch (e: Exception) {
                        findViewById<AppCompatEditText>(R.id.etSearch)!!.requestFocus()
                        KeyboardHelper.show(this, findViewById(R.id.etSearch))
                    }
                }
                // Clears the query while keeping focus and the keyboard on the field for new
                // input.
                R.id.btnClear -> {
                    findViewById<AppCompatEditText>(R.id.etSearch)!!.setText("")
                    findViewById<AppCompatEditText>(R.id.etSearch)!!.requestFocus()
                    KeyboardHelper.show(
                            this,
                            findViewById(R.id.etSearch)
                    )
                }
                R.id.btnSearch -> {
                    closeSearch()
                }
                R.id.tvNavProfile -> {
                    findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.setMenuProgress(
                        0f,
                        true
                    )
                    val mIntent = Intent(this, FullFragmentActivity::class.java)
                    mIntent.putExtra(
                        "ActivityOpenFor", "PROFILE_FRAGMENT"
                    )
                    startActivity(mIntent)
                }
            }
        } catch (e: Exception) {
            Analytics.INSTANCE.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (intent.getBooleanExtra("from_crash", false)) {
            showToast(getString(CoreR.string.app_restarted))
        }

        // DeepLinkHandler handles the launch intent through CoroutineHelper.safe; onNewIntent does
        // the same for later intents.
        CoroutineHelper.safe(DeepLinkHandler(intent, this), null)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val supportFragmentManager = supportFragmentManager
        // The adapter must exist before setupTabFragments adds pages. After recreation it stays
        // empty here, and onRestoreInstanceState refills it.
        adapter = MainPagerAdapter(supportFragmentManager)
        if (savedInstanceState == null) {
            setupTabFragments()
            // The banner host fragment is added only on a fresh start, for users who are neither
            // ad-free nor new. After recreation the fragment manager restores it.
            if (!AppSession.isAdFree()) {
                if (!AppSession.isNewUser()) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.admob_banner_view_container, HomeFragment()).commit()
                }
            }
        }
        val mainPager = findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!
        mainPager.adapter = adapter
        // With four pages and an offscreen limit of 4, every page stays attached.
        mainPager.offscreenPageLimit = 4
        mainPager.isEnabled = false
        val tabTitles = arrayOf(
            getString(R.string.label_setting),
            getString(R.string.label_library),
            getString(R.string.label_saved),
            getString(R.string.label_profile)
        )
        findViewById<TabLayout>(R.id.main_tab_layout)!!.apply {
            removeAllTabs()
            val iconCount = tabIconResIds.size
            // Builds one custom tab per Lottie icon, taking its title from tabTitles at the same
            // index. The tab view's tag holds that index.
            for (i in 0 until iconCount) {
                val tab = newTab()
                val tabView = LayoutInflater.from(this@MainActivity).inflate(
                    R.layout.custom_tab,
                    tab.view, false
                )
                tabView.tag = i
                val iconView = tabView.findViewById<LottieAnimationView>(R.id.icon)!!
                tabView.findViewById<TextView>(com.onesignal.R.id.text)!!.text = tabTitles[i]
                iconView.setAnimation(tabIconResIds[i])
                val defaultColor = Color.parseColor("#C0CCDA")
                val filter = LottieValueCallback<ColorFilter>(SimpleColorFilter(defaultColor))
                // The "**" key path matches every layer, so every layer starts in the grey
                // #C0CCDA; the callback object is also stored in the icon's tag.
                iconView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, filter)
                iconView.tag = filter
                tab.setCustomView(tabView)
                addTab(tab)
            }
            // An extra tab with no custom view is inserted at index 2. This gives five tabs, with
            // the icon tabs at 0, 1, 3 and 4.
            addTab(newTab(), 2)
            addOnTabSelectedListener(TabSelectedListener(this@MainActivity))
        }
        findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!.addOnPageChangeListener(
            PageChangeListener(this)
        )
        val menuToolbar = findViewById<Toolbar>(R.id.toolbar)!!
        val contentRoot = findViewById<View>(R.id.root_view)!!
        findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.apply {
            // ToggleAdapter is passed where ActionBarDrawerToggle takes a DrawerLayout, and
            // setAdapter links it to this sliding menu layout.
            val toggleAdapter = ToggleAdapter(this@MainActivity)
            toggleAdapter.setAdapter(this)
            val drawerToggle = ActionBarDrawerToggle(this@MainActivity, toggleAdapter, menuToolbar, R.string.label_menu_open, R.string.label_menu_close)
            toggle = drawerToggle
            // bring the toggle indicator in line with the current drawer state
            val startDrawer = toggleAdapter.isDrawerOpen(GravityCompat.START)
            if (startDrawer) {
                drawerToggle.onDrawerSlide(contentRoot, 1f)
            } else {
                drawerToggle.onDrawerSlide(contentRoot, 0f)
            }
            if (drawerToggle.isDrawerIndicatorEnabled) {
                val openDrawer = toggleAdapter.isDrawerOpen(GravityCompat.START)
                drawerToggle.syncState()
            }
            // A single NavListener, built with the toggle, receives both open and close events.
            val navListener = NavListener(toggle, this)
            openListeners.add(navListener)
            closeListeners.add(navListener)
            // Scales the content and shifts it by 8 dp while the menu moves. At density 2.75 the
            // shift rounds to 22 px, and the max drag distance below rounds to 495 px.
            setRootTransformation(
                CompositeTransformation(
                    Arrays.asList<Transformation>(
                        ScaleTransformation(),
                        TranslationTransformation(
                            Math.round(resources.displayMetrics.density * 8).toFloat()
                        )
                    )
                )
            )
            setMaxDragDistance(
                Math.round(resources.displayMetrics.density * 180)
            )
            setGravity(Gravity.LEFT)
            setRootView(contentRoot)
            setContentClickableWhenMenuOpened(isContentClickable)
            // On a fresh start, when isMenuOpened reports false, progress is set to 1 without
            // animation.
            if (savedInstanceState == null && !isMenuOpened) {
                setMenuProgress(1f, false)
            }
            setMenuLocked(false)
        }
        findViewById<Toolbar>(R.id.toolbar)!!.setOnTouchListener(this)
        findViewById<TextView>(R.id.tvUserName)!!.setOnClickListener(this)
        // The header shows the stored name and picture right away; the profile request below may
        // update currentUser later.
        if (AppSession.isLoggedIn) {
            findViewById<TextView>(R.id.tvUserName)!!.text = AppSession.currentUser!!.name
            findViewById<SimpleDraweeView>(R.id.imgUser)!!.setImageURI(AppSession.currentUser!!.profile_pic)
        }
        // Page 1, the feed, is the default landing page. After a deep link that set fromDeepLink,
        // the pager stays on page 0, the recent list.
        if (!fromDeepLink) {
            findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!.setCurrentItem(1, false)
        }

        searchRootLayout = findViewById<View>(R.id.search_root_layout)!!

        findViewById<FloatingActionButton>(R.id.fab)!!.setOnClickListener(this)
        if (AppSession.isAdFree()) {
            findViewById<View>(R.id.tvPremiumFeatures)!!.visibility = View.GONE
        }
        // Stored for PreferenceCountTask, which writes into it after each onStart.
        savedCountView = findViewById<TextView>(R.id.savedCount)!!
        findViewById<SimpleDraweeView>(R.id.imgUser)!!.hierarchy.setPlaceholderImage(
            AppCompatResources.getDrawable(
                this,
                R.drawable.user_icon
            )
        )
        findViewById<SimpleDraweeView>(R.id.imgUserHeader)!!.hierarchy.setPlaceholderImage(
            AppCompatResources.getDrawable(
                this,
                R.drawable.user_icon
            )
        )
        // Registered here and unregistered in onDestroy, so config updates are handled for the
        // whole life of the activity.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.in.w3d.config.update")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(configUpdateReceiver, intentFilter)

        val openEventMap = HashMap<String, String>()
        openEventMap["Premium Status"] = CoroutineHelper.userType(AppSession.currentUser)
        // This reads the flag saved on the previous launch, because the signature check later in
        // onCreate writes the current value.
        openEventMap["Non PlayStore"] =
            Preferences.prefs.value.getBoolean("key_isNonPlayStoreUser", false).toString()
        openEventMap["Ad Status"] =
            if (Preferences.getBoolean(AppLWP.getInstance().getString(R.string.key_ad_enable), true)) "ON" else "OFF"
        openEventMap["No.Of Edits"] = EditCounter.getCount().toString()
        openEventMap["Log In "] = if (AppSession.isLoggedIn) "YES" else "NO"
        openEventMap["Notification"] = if (!Preferences.getBoolean("sKey_notifications", true)) "NO" else "YES"
        Analytics.logEvent("app_open", openEventMap)

        // resume pending compression tasks
        val compressionIntent = Intent(AppLWP.getInstance(), PNGCompressionService::class.java)
        // One Intent is reused, with its lwp_model extra replaced each time, so each stored entry
        // leads to one startService call carrying that entry.
        for (model in Preferences.get("KEY_COMPRESSION_TASK", HashSet<String>())) {
            compressionIntent.putExtra("lwp_model", model)
            AppLWP.getInstance().startService(compressionIntent)
        }
        // The search hint runs 2 s later, only for users who are not ad-free and have never stored
        // a last searched tag.
        if (!AppSession.isAdFree()) {
            if (!Preferences.prefs.value.contains(getString(R.string.key_last_searched_tag))) {
                findViewById<View>(R.id.slidable_menu)!!.postDelayed(
                    SearchHintRunnable(this), 2000L
                )
            }
        }
        // Refreshes the signed-in user's profile only on a fresh start; errors and failures are
        // ignored.
        if (savedInstanceState == null && AppSession.isLoggedIn) {
            ApiClient.request(0, object : BaseApiHelper.ResponseCallback {
                override fun onError(error: Throwable?, tag: Any?, requestCode: Int) {}

                // A null, JSON-null or unparsable response leaves model null and changes nothing.
                // Otherwise counts, picture and name are copied onto currentUser, the user is
                // saved, and an UPDATE_USER broadcast is sent.
                override fun onResponse(response: JsonElement?, tag: Any?, requestCode: Int) {
                    if (response != null) {
                        var model: UserModel? = null
                        if (!response.isJsonNull) {
                            try {
                                model = Gson().fromJson(response, UserModel::class.java)
                            } catch (e: Exception) {
                            }
                        }
                        if (model != null) {
                            val user = AppSession.currentUser
                            if (user != null) {
                                user.post_count = model.post_count
                                user.like_count = model.like_count
                                user.followers_count = model.followers_count
                                user.followings_count = model.followings_count
                                user.profile_pic = model.profile_pic
                                user.name = model.name
                                if (!AppSession.isAdFree()) {
                                    // isPro takes precedence. Pro-by-ads is activated only when
                                    // the server reports it and the local user did not have it
                                    // yet; neither status is lowered here.
                                    if (model.isPro) {
                                        AppSession.activatePro()
                                    } else if (!user.isProByAds && model.isProByAds) {
                                        AppSession.activateProByAds()
                                    }
                                }
                                AppSession.saveUser(false)
                                LocalBroadcastManager.getInstance(AppLWP.getInstance())
                                    .sendBroadcast(Intent("com.in.w3d.UPDATE_USER"))
                            }
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?, tag: Any?, requestCode: Int) {}
            }, 0, "myprofile", HashMap<String?, String?>())
        }

        // Both flows are collected in scope's context and observed for this activity's lifecycle.
        session.userFlow().asLiveData(scope.coroutineContext).observe(this, UserObserver(this, 3))
        session.configFlow().asLiveData(scope.coroutineContext)
            .observe(this, ConfigObserver(this, 2))

        // User properties are set off the main thread; CoroutineHelper.safe absorbs any failure.
        scope.launch(Dispatchers.Default) {
            CoroutineHelper.safe({
                FirebaseAnalytics.getInstance(AppLWP.getInstance()).setUserProperty(
                    "app_type", "installed"
                )

                FirebaseAnalytics.getInstance(AppLWP.getInstance()).setUserProperty(
                    "user_type",
                    CoroutineHelper.userType(AppSession.currentUser)
                )
            }, null)
        }

        findViewById<ImageView>(R.id.btnClear)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.up)!!.setOnClickListener(this)
        findViewById<SimpleDraweeView>(R.id.imgUserHeader)!!.setOnClickListener(this)
        findViewById<CardView>(R.id.ll_login_sign_up)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.btnSearch)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tvNavSetting)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tvNavHome)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tvPremiumFeatures)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tvNavNotifications)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tvNavNotification)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tvNavProfile)!!.setOnClickListener(this)

        // compare the signing certificate against the known release certificates
        val signatureSha1: String? =
                SignatureHelper.getSignatureHash(this, false)

        // A null hash counts as unknown. The SHA-1 hash is matched against a fixed list, and the
        // SHA-256 hash is computed and compared with a single value only when none of them
        // matches.
        val isKnownSignature = if (signatureSha1 != null) {
            when (signatureSha1) {
                "94:c8:fa:43:34:ec:9b:e6:15:33:3c:ab:fd:d0:6e:bc:5b:82:30:8d",
                "8e:48:44:14:e5:19:8b:ec:d6:87:10:6a:06:07:df:2a:44:92:43:c2",
                "39:be:4b:1a:ad:29:86:e8:47:24:11:ba:6b:5a:f9:22:06:f9:f4:f9",
                "c3:7d:4c:92:1e:5f:a6:9b:8a:85:d7:3a:f5:63:a9:45:40:a1:2c:b1",
                "5a:13:1d:cc:86:8e:cc:b7:11:95:80:27:1a:fe:11:94:d2:bd:f8:e4",
                "d1:89:3f:59:d7:cb:ba:98:77:41:13:cf:ee:39:2e:6a:f9:9c:dd:7a",
                "6d:50:3e:9b:8f:b7:a1:f6:26:11:d3:30:b2:f5:16:98:52:0d:80:97",
                "fe:97:71:79:bb:5e:c7:61:b7:6c:2e:d7:3f:ed:79:9d:ea:21:18:ae" -> true
                else -> {
                    val signatureSha256: String? =
                            SignatureHelper.getSignatureHash(this, true)
                    signatureSha256 == "d7:f8:b1:52:c1:7a:9f:92:ce:3a:18:6f:75:2f:41:7f:81:28:27:19:f7:5a:66:ad:9a:0c:e0:f1:f9:bf:72:c1"
                }
            }
        } else {
            false
        }

        // An unknown signature clears the current user's pro and Google premium flags, sets
        // is_pro_from_ads and records the user as non-Play-Store. A known signature clears that
        // record.
        if (!isKnownSignature) {
            AppSession.currentUser?.apply {
                is_pro = false
                isPremiumByGoogleNBO = false
                is_pro_from_ads = true
            }
            Preferences.putBoolean("key_isNonPlayStoreUser", true)
        } else {
            Preferences.putBoolean("key_isNonPlayStoreUser", false)
        }

        // Each launch by a user without active premium who is not blocked raises the ignored count
        // by one, and every tenth launch shows the premium dialog. Example: a stored 9 becomes 10,
        // and since 10 % 10 == 0 the dialog opens; 10 then becomes 11 and nothing opens.
        CoroutineHelper.safe({
            if (!AppSession.isPremiumActive() && !AppSession.isUserBlocked()) {
                val ignoredPremiumCount = Preferences.getInt(
                    "premium_updateAndGetPremiumIgnoredCount", 0
                )
                val updateCount = ignoredPremiumCount + 1
                Preferences.putInt(
                    updateCount,
                    "premium_updateAndGetPremiumIgnoredCount"
                )
                if (updateCount % 10 == 0 && !isFinishing) {
                    val premiumDialogFragment = PremiumDialogFragment()
                    premiumDialogFragment.show(
                        supportFragmentManager,
                        "Full screen Pro Dialog"
                    )
                }
            }
        }, null)
    }

    /**
     * Cancels all work in scope and stops config broadcasts, so neither reaches the views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configUpdateReceiver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Later deep links use the same handler as onCreate.
            CoroutineHelper.safe(DeepLinkHandler(intent, this), null)
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityResumed = false
    }

    /**
     * onCreate skips setupTabFragments after recreation, so here the adapter is refilled from the
     * fragments the pager restores for positions 0 to 3. An IndexOutOfBoundsException clears the
     * list and rebuilds it from scratch. Either way, the pager is then told its data changed and
     * is moved back to the saved page.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            var i = 0
            while (i < 4) {
                val fragment = adapter.instantiateItem(
                    findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!, i
                ) as Fragment
                adapter.addFragment(fragment)
                i++
            }
        } catch (e: IndexOutOfBoundsException) {
            adapter.fragments.clear()
            setupTabFragments()
        }
        adapter.notifyDataSetChanged()
        findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!.setCurrentItem(
            savedInstanceState.getInt("lwp_selected_pos")
        )
    }

    /**
     * Runs a consent request deferred through pendingConsentCheck once the fragments have resumed.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        isActivityResumed = true
        if (pendingConsentCheck) {
            pendingConsentCheck = false
            requestConsent()
        }
    }

    /**
     * Saves the current pager page under lwp_selected_pos for onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            "lwp_selected_pos",
            findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!.currentItem
        )
    }

    override fun onStart() {
        super.onStart()
        // Recounts saved entries on every start, so the count reflects changes made while the
        // activity was stopped.
        PreferenceCountTask(this).execute()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Toolbar touch handler. When isMenuOpened is false, the touch animates the menu progress to 0
     * and is consumed; otherwise it passes through.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return if (!findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.isMenuOpened) {
            findViewById<SlidingRootNavLayout>(R.id.slidable_menu)!!.setMenuProgress(0f, true)
            true
        } else {
            false
        }
    }

    /**
     * Counts preference keys that begin with data_ on a background thread and shows the number in
     * savedCountView. The activity is held weakly, so the task does not keep a finished activity
     * alive, and the result is dropped if the activity is gone or finishing.
     */
    class PreferenceCountTask(activity: MainActivity) :
            AsyncTask<String, Void, Int>() {
        private val activityRef = WeakReference(activity)

        override fun doInBackground(vararg params: String): Int {
            var count = 0
            val allEntries =
                    Preferences.prefs.value.all

            // Example: keys data_a, data_b and theme give 2.
            if (allEntries != null) {
                for (key in allEntries.keys) {
                    if (key.startsWith("data_")) {
                        count++
                    }
                }
            }
            return count
        }

        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)
            val activity = activityRef.get()
            if (activity == null || activity.isFinishing) return
            // savedCountView is assigned in onCreate, which runs before onStart starts this task.
            activity.savedCountView!!.text = result.toString()
        }
    }
}
