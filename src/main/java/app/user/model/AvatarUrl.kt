package app.user.model

/**
 * The user's avatar address (written from its caller, WallpaperPreview).
 */
fun UserModel.avatarUrl(): String = profilePicUrl
