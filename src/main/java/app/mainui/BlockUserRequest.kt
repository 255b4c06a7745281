/*
 * Sends the block request through the profile repository's safeApiCall on the IO dispatcher. It
 * then resumes on the caller's context and reports true for Result2.Success and false for
 * Result2.Error.
 */
package app.mainui

import app.ads.util.apiCall
import app.api.repo.BlockUserCoroutine
import app.model.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun blockUser(userId : String, viewModel: ProfileViewModel, callback: (Boolean) -> Unit) {
    val result = withContext(Dispatchers.IO) { viewModel.run {
        profileRepo.apiCall(BlockUserCoroutine(profileRepo, userId))
    }}

    when (result) {
        is Result2.Success -> {
            callback.invoke(true)
        }
        is Result2.Error -> {
            callback.invoke(false)
        }
    }
}
