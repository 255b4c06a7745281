package app.services

import com.onesignal.internal.OneSignalImp

// Lazy initializer that creates the SDK instance on first access.
internal object ServicesFactory : () -> NotificationSdk {
    /**
     * Returns a new instance on every call, so sharing depends on the caller caching it.
     */
    override fun invoke(): NotificationSdk {
        return OneSignalImp()
    }
}
