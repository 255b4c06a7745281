package app.mainui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.main.base.repo.ProfileRepository

/**
 * The old profile screen's view model: its repository (blockUser runs through it), the requests to
 * confirm blocking the shown user (events) and the messages to show, as string resources.
 * Written from its callers (com/3 ProfileActivity, blockUser, app/di WallpaperSourceDefinition).
 */
class ProfileViewModel(val profileRepo: ProfileRepository) : ViewModel() {
    val events = MutableLiveData<Boolean>()
    val messages = MutableLiveData<Int>()
}
