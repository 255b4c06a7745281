/*
 * Sends a block request for the stored user id through the repository's api.
 */
package app.api.repo

import app.model.UserActionRequestModel

class BlockUserCoroutine(private val repo: ParallaxRepoThree, private val userId: String) {
    suspend operator fun invoke() = repo.api.blockUser(UserActionRequestModel(userId, true))
}
