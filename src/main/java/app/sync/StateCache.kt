package app.sync

import java.util.concurrent.atomic.AtomicReference

/** Keeps the latest sync status. */
class StateCache {
    val current = AtomicReference<SyncStatus>()
}
