package app.monitor

import app.user.model.UserStatus

/** Started by the first eligible user status it sees (UserStatusCollector case 1). */
abstract class StatusMonitor {
    var lastStatus: UserStatus? = null

    abstract fun start()

    companion object {
        /** A free user: neither pro nor super user. */
        fun isEligible(status: UserStatus): Boolean = !status.isProUser && !status.isSuperUser
    }
}
