package com.`in`.w3d

import app.billing.PaymentRepo
import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.instance.SingleInstanceFactory
import org.robolectric.RuntimeEnvironment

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

    @OptIn(KoinInternalApi::class)
    override fun after() {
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
