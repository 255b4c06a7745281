package app.main.base.repo

import app.api.repo.LoginRepository
import com.`in`.w3d.api.ParallaxApi

/**
 * The old profile's calls to the app's API (blocking a user), made safe through
 * LoginRepository.apiCall. Written from its callers (app.mainui ProfileViewModel and blockUser).
 */
class ProfileRepository(val api: ParallaxApi) : LoginRepository
