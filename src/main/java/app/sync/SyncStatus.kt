package app.sync

/** A sync state held in [StateCache]. */
interface SyncStatus
