package app.repo.wallpaper

import app.api.repo.LoginRepository
import com.`in`.w3d.api.ParallaxApi

/**
 * The network side of the old wallpaper repository: the fetchers of this package call [api]
 * through it. Written from its callers (the fetchers of app/repo/wallpaper); app/di builds the same
 * thing as `ParallaxRepository(ParallaxApi)`.
 */
class ParallaxWallpaperRepository(val api: ParallaxApi) : LoginRepository
