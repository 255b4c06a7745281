package app.follow

import app.comment.SharedStateHolder
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.user.UserListCache
import app.wallpaper2.WallpaperRepository2

/** Built by app/di (ServiceFactory 14) from the follow repository and the shared caches; nothing calls a member of it. */
class FollowManager(
    val followRepository: FollowRepository,
    val userListCache: UserListCache,
    val wallpaperCallback: WallpaperCallback,
    val sharedStateHolder: SharedStateHolder,
    val wallpaperRepository2: WallpaperRepository2
)
