@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.services

import com.onesignal.IOneSignal
import com.onesignal.internal.OneSignalImp

// Lazy initializer that creates the SDK instance on first access.
internal object ServicesFactory : () -> IOneSignal {
    /**
     * Returns a new instance on every call, so sharing depends on the caller caching it.
     */
    override fun invoke(): IOneSignal {
        return OneSignalImp()
    }
}
