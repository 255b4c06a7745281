/*
 * Starts the app process: it sets up the Koin graph, Firebase and Fresco on the calling thread,
 * then finishes the slower set-up in a background coroutine. That coroutine retries Fresco without
 * native code if the native loader fails, starts push, installs the crash handler and, in the main
 * process only, syncs and restores owned purchases into the user state. Ads and the per-process
 * WebView suffix are also set up only in the main process. Created activities are tracked in a set
 * shared with the crash handler, which finishes them and schedules one relaunch unless the
 * previous crash was under a minute ago.
 */
package com.`in`.w3d

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.huawei.hms.ads.HwAds
import com.huawei.hms.analytics.HiAnalyticsTools
import app.ads.util.resetAdTimers
import app.ads.util.safeTryCatchCall
import app.analytics.AnalyticsEvents
import app.billing.PaymentRepo
import app.util.AppPrefs
import app.util.UserManagerImpl
import com.parallax.app.MainActivity
import com.`in`.w3d.di.appModule
import com.`in`.w3d.di.billingModule
import com.`in`.w3d.di.dataSourceModule
import com.`in`.w3d.di.databaseModule
import com.`in`.w3d.di.networkModule
import com.`in`.w3d.di.repositoryModule
import com.`in`.w3d.di.useCaseModule
import com.`in`.w3d.di.viewModelModule
import com.`in`.w3d.util.SyncUtils
import com.`in`.w3d.util.recordAppOpenTime
import com.onesignal.OneSignal
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.androidx.workmanager.koin.workManagerFactory
import android.content.pm.ApplicationInfo
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess

class AppLWP : MultiDexApplication(),Application.ActivityLifecycleCallbacks, IPushSubscriptionObserver {

    /**
     * Activities created and not yet destroyed; every access holds the application's monitor,
     * because the crash handler reads the set from whichever thread crashed.
     */
    private val activities = HashSet<Activity>()
    /**
     * Created on first use, which is normally inside the crash handler.
     */
    private val runtimeLazy = lazy { Runtime.getRuntime() }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that getInstance works for the code below and for the
        // background coroutine; calling getInstance before this line throws, because the field is
        // lateinit.
        instance = this

        // Find the name of the current process to tell whether this is the main process
        val myPid = Process.myPid()
        // Stays null if no running process has this pid, and then the process is treated as not
        // the main one.
        var currentProcessName: String? = null
        for (processInfo in (instance.getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses) {
            if (processInfo.pid == myPid) {
                currentProcessName = processInfo.processName
                break
            }
        }
        // The main process is the one whose name equals the package name; extra processes usually
        // have a ":suffix" appended to it.
        val isMainProcess = packageName == currentProcessName
        startKoin {
            androidContext(this@AppLWP)
            // The start-up migrations are created at start (app/di ServiceFactory 21 and 22) and reach
            // Firebase through the error reporter; on a device FirebaseInitProvider has set it up already.
            FirebaseApp.initializeApp(this@AppLWP)
            // The properties app/di's definitions read. The server's base url is a setting: the
            // system property parallax.server, else the server_base_url resource (this machine).
            properties(mapOf(
                "basePath" to filesDir.toPath(), "cachePath" to cacheDir.toPath(),
                "debug" to (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0),
                "versionCode" to "2000",
                "baseUrl" to System.getProperty("parallax.server", getString(R.string.server_base_url)),
                "base64PublicKey" to getString(R.string.base64_public_key),
                "oneSignalId" to "YOUR_ONESIGNAL_APP_ID",
                "googleLoginWebId" to getString(R.string.google_login_web_id)
            ))
            // AutoChangeWorker is built by Koin (its scheduler and saved wallpapers come from the graph).
            workManagerFactory()
            modules(app.di.koinDefinitionModule + app.di.moduleDefinitionsModule + app.di.serviceFactoryModule + app.di.definitionClassesModule + appModule + networkModule + repositoryModule + useCaseModule + viewModelModule + dataSourceModule + databaseModule + billingModule)
        }
        // The work in this block runs only in the main process.
        if (isMainProcess) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName()
                // The suffix is set only when the process name differs from the package name,
                // giving that process its own WebView data directory.
                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
            // Premium users never start the ads SDK.
            if (!UserManagerImpl.isPremium()) {
                MobileAds.initialize(instance)
                MobileAds.setRequestConfiguration(
                        RequestConfiguration
                                .Builder()
                                .build()
                )
            }
        }
        FirebaseApp.initializeApp(instance)
        // The builder is kept so that the fallback below can rebuild the same configuration with
        // one change.
        val imagePipelineConfigBuilder = ImagePipelineConfig.newBuilder(instance)
                .setDownsampleEnabled(true)
        Fresco.initialize(instance, imagePipelineConfigBuilder.build())

        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default. Nothing here waits
        // for it, so onCreate returns before these steps finish.
        GlobalScope.launch {
            // On failure, Fresco is shut down and set up again from the same builder with native
            // code disabled.
            // The loader fails with an UnsatisfiedLinkError, an Error that safeTryCatchCall does
            // not catch, so it is handed on as an Exception to reach the recovery below.
            safeTryCatchCall({ try { ImagePipelineNativeLoader.load() } catch (e: UnsatisfiedLinkError) { throw RuntimeException(e) } }) {
                // Native image pipeline could not be loaded: restart Fresco without native code
                Fresco.shutDown()
                // Only the native-code flag changes; downsampling stays on.
                imagePipelineConfigBuilder.experiment().setNativeCodeDisabled(true)
                Fresco.initialize(getInstance(), imagePipelineConfigBuilder.build())
            }
            HwAds.init(this@AppLWP)
            HiAnalyticsTools.enableLog()
            // Installed only once this coroutine gets here, so a crash before this line goes to
            // the previous default handler.
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
            try {
                OneSignal.initWithContext(applicationContext, "YOUR_ONESIGNAL_APP_ID")
                OneSignal.User.pushSubscription.addObserver(getInstance())
            } catch (e: Exception) {
                AnalyticsEvents.INSTANCE.logException(e)
            }
            // Processes other than the main one stop here: they get push but no sync and no
            // purchase restore.
            if (!isMainProcess) {
                return@launch
            }
            try {
                recordAppOpenTime(System.currentTimeMillis())
            } catch (e: Exception) {
                AnalyticsEvents.INSTANCE.logException(e)
            }
            try {
                // A failure is logged, and the steps below still run.
                SyncUtils.sync("", false)
            } catch (e: Exception) {
                AnalyticsEvents.INSTANCE.logException(e)
            }
            AppPrefs.putBoolean("update_selected_wallpaper", false)

            // Restore purchases stored locally and acknowledge pending ones
            val billingRepository: PaymentRepo by this@AppLWP.inject()
            // A null list means nothing could be read: listeners are told the user changed, but
            // nothing is saved.
            val purchases = billingRepository.basePaymentMethod.queryOwnedPurchases()
            if (purchases == null) {
                UserManagerImpl.notifyUserUpdated()
                return@launch
            }
            // Only addEffect and addWallpaper assign this, and each assignment replaces the last
            // one, so saveUser receives the result of the last such purchase in the list. For
            // example, an effect that returns true followed by a wallpaper that returns false
            // gives false.
            var changed = false
            for (purchase in purchases) {
                val sku = purchase.sku
                // Called once for every owned purchase, whatever its sku.
                resetAdTimers()
                // These exact skus grant account-wide unlocks. Otherwise a sku starting with
                // "effect_" adds an effect, and any other sku is treated as a wallpaper id.
                if (sku == "free_all_wallpaper_life_time_huwaei") {
                    UserManagerImpl.unlockAllWallpapers()
                } else if (sku == "super_user_of_wallpaper_creation" || sku == "super_user_if_not_pro_of_wallpaper_creation") {
                    UserManagerImpl.grantSuperUser()
                } else if (purchase.sku.startsWith("effect_")) {
                    changed = UserManagerImpl.addEffect(purchase.sku, false)
                } else {
                    changed = UserManagerImpl.addWallpaper(purchase.sku, false)
                }
                // Only purchases not yet acknowledged are acknowledged, so acknowledged ones are
                // not sent again on each start.
                if (!purchase.isAcknowledged) {
                    billingRepository.acknowledgePurchase(purchase.purchaseToken)
                }
            }
            UserManagerImpl.saveUser(changed)
            UserManagerImpl.notifyUserUpdated()
        }
        registerActivityLifecycleCallbacks(instance)
        // A missing value reads as 0. Both branches store 2000, so a stored 0 or 1500 becomes
        // 2000, while 2000 or more is left as it is.
        val versionCode = AppPrefs.getInt("version_code", 0)
        if (versionCode == 0) {
            AppPrefs.putInt("version_code" , 2000)
        } else if (versionCode < 2000) {
            AppPrefs.putInt("version_code" , 2000)
        }
    }

    /**
     * Returns the same Runtime object on every call.
     */
    private fun runtime(): Runtime {
        return runtimeLazy.value
    }

    /**
     * The new subscription id is always stored in prefs. The user is saved only when someone is
     * signed in and the stored id differs; TextUtils.equals treats two nulls as equal, so a null
     * id over a null id saves nothing.
     */
    override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
        val userId = state.current.id
        AppPrefs.putString("one_signal_id", userId)
        val userManager = UserManagerImpl
        val user = UserManagerImpl.currentUser
        if (user != null && !TextUtils.equals(user.oneSignalId, userId)) {
            UserManagerImpl.currentUser?.oneSignalId = userId
            userManager.saveUser(true)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the UI-hidden level clears memory caches; other trim levels do nothing beyond the
        // default.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // Drop Fresco's in-memory caches when the UI is hidden.
            try {
                // Any exception from the pipeline is swallowed, so trimming never crashes the app.
                Fresco.getImagePipeline().clearMemoryCaches()
            } catch (e: Exception) {
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Paired with onActivityDestroyed below; an activity that is never destroyed stays in the
        // set.
        synchronized(this) { activities.add(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(this) { activities.remove(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    /**
     * Logs the crash, closes every tracked activity and ends the process with status 2, scheduling
     * a relaunch of MainActivity 200 ms later unless the last crash was under a minute ago.
     */
    val crashHandler: Thread.UncaughtExceptionHandler = object : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, throwable: Throwable) {
            // Sizes are reported in whole megabytes, rounded down. For example, max 512 MB, total
            // 200 MB and free 50 MB give used 150 and available 362.
            safeTryCatchCall({
                val maxMemory = runtime().maxMemory()
                val freeMemory = runtime().freeMemory()
                val usedMemory = runtime().totalMemory() - freeMemory
                AnalyticsEvents.INSTANCE.apply {
                    setCustomKey("used_memory", (usedMemory / 1024) / 1024)
                    setCustomKey("available_memory", ((maxMemory - usedMemory) / 1024) / 1024)
                    logException(Exception("App restarted crash " + throwable.message, throwable))
                }
            })
            var mainActivity: MainActivity? = null
            // A SecurityException whose message mentions "internet" in any case returns here:
            // nothing is closed, no restart is scheduled and the process is not ended by this
            // handler.
            if (throwable is SecurityException && throwable.message != null && throwable.message!!.lowercase().contains("internet")) {
                return
            }
            // Uses the same monitor as the lifecycle callbacks, so the set cannot change while it
            // is being walked.
            synchronized(this@AppLWP) {
                activities.forEach {
                    if (it is MainActivity) {
                        mainActivity = it
                    }
                    if (!it.isFinishing) {
                        it.finish()
                    }
                }
            }
            // If more than one MainActivity is tracked, this uses the last one seen in the walk.
            mainActivity?.finishAffinity()
            throwable.printStackTrace()
            val currentTimeMillis = System.currentTimeMillis()
            // With no earlier crash the stored value reads as 0, so the difference is large and a
            // restart is scheduled.
            val dTime = currentTimeMillis - AppPrefs.getLong("crash_time" ,0L)
            // Written at once (AppPrefs writes through its content provider, not asynchronously)
            // because the process exits right after, and a deferred write could be lost.
            AppPrefs.putLong("crash_time", currentTimeMillis)
            // Crashed again within a minute: do not schedule another restart
            if (dTime < TimeUnit.MINUTES.toMillis(1)) {
                exitProcess(2)
            }
            val intent = Intent(this@AppLWP, MainActivity::class.java)
            intent.putExtra("from_crash", true)
            // Request code 0 with no update flag: a matching PendingIntent that already exists is
            // reused.
            val pendingIntent = PendingIntent.getActivity(this@AppLWP, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            (getSystemService(ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC, currentTimeMillis + 200, pendingIntent)
            exitProcess(2)
        }
    }

    /**
     * Logs the exception and writes a debug line only; it has no effect unless a coroutine is
     * started with it in its context, which the launch above is not.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            AnalyticsEvents.INSTANCE.logException(exception)
            // The log tag is the class name of the companion object.
            Log.d(Companion::class.java.name, "CoroutineExceptionHandler " + exception.message + ' ' + context)
        }


    }

    companion object {
        /**
         * Holds the running Application; set once at the start of onCreate.
         */
        private lateinit var instance: AppLWP

        @JvmStatic
        fun getInstance(): AppLWP = instance
    }

}
