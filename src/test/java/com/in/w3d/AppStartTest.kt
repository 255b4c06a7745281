package com.`in`.w3d

import app.billing.PaymentRepo
import app.util.AppPrefs
import app.util.UserManagerImpl
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application from the manifest starts: AppLWP's onCreate runs to its end, the work it
 * launches in the background finishes, and its Koin graph resolves every definition it registers.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val appSupport = AppTestSupport()

    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartsAndResolvesItsGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppLWP)
        app as AppLWP
        // The last statement of onCreate stores the version code.
        assertEquals(2000, AppPrefs.getInt("version_code", 0))
        assertTrue(Fresco.hasBeenInitialized())

        // The start-up work launched in the background ends with the purchase restore through
        // PaymentRepo: Huawei IAP answers that nothing is owned, so the user stays without premium.
        val koin = GlobalContext.get()
        val paymentRepo = koin.instanceRegistry.instances.values.filterIsInstance<SingleInstanceFactory<*>>()
            .first { it.beanDefinition.primaryType == PaymentRepo::class }
        val deadline = System.currentTimeMillis() + 20_000
        while (!paymentRepo.isCreated(null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertTrue(paymentRepo.isCreated(null))
        assertEquals("false", AppPrefs.getString("update_selected_wallpaper", null))
        assertTrue(AppPrefs.getLong("app_open_time", 0L) > 0L)
        assertSame(app.crashHandler, Thread.getDefaultUncaughtExceptionHandler())
        assertFalse(UserManagerImpl.isPremium())

        // Every single the modules register resolves (view models take their parameters from a screen).
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.kind == Kind.Singleton }
        assertTrue(definitions.isNotEmpty())
        definitions.forEach { definition ->
            val instance = koin.get<Any>(definition.primaryType, definition.qualifier)
            assertTrue(definition.primaryType.isInstance(instance))
        }
    }
}
