package com.`in`.w3d

import app.billing.PaymentRepo
import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.instance.SingleInstanceFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import java.time.Duration

/**
 * For Robolectric tests, whose application is AppLWP. After the test it waits until the start-up
 * work that onCreate launches in the background is past its last use of Koin (the purchase
 * restore's PaymentRepo) and has installed AppLWP's crash handler (which exits the process, and is
 * installed for the whole JVM); then it puts the JVM's own handler back and stops the Koin that
 * onCreate started, which the next test's AppLWP starts again, and forgets the WorkManager that
 * onCreate set up through Koin (a process-wide instance, set up once per application start).
 */
class AppTestSupport : ExternalResource() {

    private val jvmHandler = Thread.getDefaultUncaughtExceptionHandler()

    private val activities = mutableListOf<Activity>()

    override fun before() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { activities += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @OptIn(KoinInternalApi::class)
    override fun after() {
        // Compose's frame clock is process-wide and keeps the first test's Choreographer: a frame it
        // has asked for when Robolectric clears the main looper never comes, and the next test's
        // screens never recompose. The screens are taken down and their last frames run first.
        for (activity in activities) activity.findViewById<ViewGroup>(android.R.id.content)?.removeAllViews()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val app = RuntimeEnvironment.getApplication() as? AppLWP
        val paymentRepo = GlobalContext.getOrNull()?.instanceRegistry?.instances?.values
            ?.filterIsInstance<SingleInstanceFactory<*>>()?.firstOrNull { it.beanDefinition.primaryType == PaymentRepo::class }
        val deadline = System.currentTimeMillis() + 20_000
        while (app != null && System.currentTimeMillis() < deadline &&
            (Thread.getDefaultUncaughtExceptionHandler() !== app.crashHandler || paymentRepo?.isCreated(null) == false)) {
            Thread.sleep(20)
        }
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler)
        stopKoin()
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
