/*
 * Sends a block request for the stored user id through the repository's api.
 */
package app.api.repo

import app.main.base.repo.ProfileRepository
import app.model.UserActionRequestModel
import retrofit2.Response

class BlockUserCoroutine(private val repo: ProfileRepository, private val userId: String) : suspend () -> Response<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke() = repo.api.blockUser(UserActionRequestModel(userId, true)) as Response<Any>
}
