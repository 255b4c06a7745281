/*
 * Keeps userStatus in step with every status the repository's flow emits.
 */
package app.create

suspend fun EditorViewModel.observeUserStatus() {
    userRepository
        .usersFlow
        .collect { userStatus = it }
}
