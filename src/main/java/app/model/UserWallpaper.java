/*
 * Gson-mapped pair of a user and a wallpaper model, read from the JSON keys "user" and
 * "wallpaper"; both are final and exposed only through getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import com.w3d.core.models.LWPModel;
import com.w3d.core.models.UserModel;

import org.jetbrains.annotations.NotNull;

public final class UserWallpaper {
    @SerializedName("user")
    @NotNull
    private final UserModel user;
    @SerializedName("wallpaper")
    @NotNull
    private final LWPModel wallpaper;

    public UserWallpaper(@NotNull UserModel user, @NotNull LWPModel wallpaper) {
        this.user = user;
        this.wallpaper = wallpaper;
    }

    @NotNull
    public final UserModel getUser() {
        return this.user;
    }

    @NotNull
    public final LWPModel getWallpaper() {
        return this.wallpaper;
    }
}
