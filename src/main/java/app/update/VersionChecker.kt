package app.update

import app.login2.UserRepository
import app.login2.WallpaperCallback
import app.version.InstallerProvider
import app.version.VersionProvider

/** The app update check as app/di (ServiceFactory 23) builds it; nothing calls a member of it. */
class VersionChecker(
    val myVersionProvider: VersionProvider,
    val installerProvider: InstallerProvider,
    val userRepository: UserRepository,
    val wallpaperCallback: WallpaperCallback
)
