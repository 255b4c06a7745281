/*
 * Keeps one SDK instance, created by ServicesFactory on first access through a synchronized lazy.
 * It hands that instance out directly, as a service provider through a cast, or by initialising it
 * with a context.
 */
package app.services

import android.content.Context
import com.onesignal.IOneSignal
import com.onesignal.common.services.IServiceProvider

object ServiceLocator {
    @JvmField
    val servicesLazy: Lazy<IOneSignal> = lazy(ServicesFactory)

    @JvmStatic
    fun getServices(): IOneSignal {
        return servicesLazy.value
    }

    @JvmStatic
    fun getServiceProvider(): IServiceProvider = ServiceLocator.getServices() as IServiceProvider

    @JvmStatic
    fun initialize(context: Context): Boolean {
        return ServiceLocator.getServices().initWithContext(context, null)
    }
}
