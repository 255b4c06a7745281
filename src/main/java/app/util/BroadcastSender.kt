/*
 * Turns wallpaper events into in-process broadcasts. Each public method builds an Intent with a
 * fixed action and its extras, then hands it to the private send, so only receivers registered in
 * this app's process get it. The model-related actions share modelIntent for their lwp_model and
 * should_add extras, while the rest put their own keys. Nothing is kept between calls.
 */
package app.util

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.`in`.w3d.AppLWP
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * The app-wide local broadcasts of the old screens: wallpaper posted, uploaded, liked, commented,
 * downloaded or changed, premium and ad state. Written from its callers; the actions and extras
 * the old receivers read ("com.in.w3d.post_private" with "proress" and "lwp_model_container",
 * "com.in.w3d.reload.user.theme" with "lwp_model" and "should_add") are kept.
 */
object BroadcastSender {

    /**
     * Uses the application instance rather than a screen's context, so a broadcast can still be
     * sent after the calling screen has gone.
     */
    private fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(intent)
    }

    /**
     * A null model is put as a null extra. The model always goes under lwp_model and the flag
     * under should_add, the same keys for every action built here.
     */
    private fun modelIntent(action: String, model: LWPModel?, adding: Boolean): Intent =
        Intent(action).putExtra("lwp_model", model).putExtra("should_add", adding)

    @JvmStatic
    fun sendReloadDownloadBroadcast(model: LWPModel?, adding: Boolean) =
        send(modelIntent("com.in.w3d.reload.download", model, adding))

    @JvmStatic
    fun sendReloadUserThemeBroadcast(model: LWPModel?, adding: Boolean) =
        send(modelIntent("com.in.w3d.reload.user.theme", model, adding))

    @JvmStatic
    fun sendUpdate(model: LWPModel?, adding: Boolean) =
        send(modelIntent("com.in.w3d.update", model, adding))

    /**
     * Adds position on top of modelIntent's two extras, so this action carries three.
     */
    @JvmStatic
    fun sendPostBroadcast(position: Int, model: LWPModel, adding: Boolean) =
        send(modelIntent("com.in.w3d.post", model, adding).putExtra("position", position))

    /**
     * The model travels wrapped in a ModelContainer built with 0 as its second argument, unlike
     * the bare lwp_model extra of the modelIntent actions.
     */
    @JvmStatic
    fun sendPostPrivateBroadcast(progress: Int, model: LWPModel) =
        send(
            Intent("com.in.w3d.post_private").putExtra("proress", progress)
                .putExtra("lwp_model_container", ModelContainer(model, 0))
        )

    /**
     * The only action that carries both upload_status and progress; position is passed through as
     * given.
     */
    @JvmStatic
    fun sendThemeUploadBroadcast(uploadStatus: Int, model: LWPModel, progress: Int, position: Int) =
        send(
            Intent("com.in.w3d.theme_upload").putExtra("upload_status", uploadStatus)
                .putExtra("lwp_model", model).putExtra("progress", progress).putExtra("position", position)
        )

    @JvmStatic
    fun sendFavoriteBroadcast(position: Int, container: ModelContainer<LWPModel>, adding: Boolean) =
        send(
            Intent("com.in.w3d.favorite").putExtra("position", position)
                .putExtra("lwp_model_container", container).putExtra("should_add", adding)
        )

    @JvmStatic
    fun sendCommentBroadcast(position: Int, container: ModelContainer<LWPModel>) =
        send(Intent("com.in.w3d.comment").putExtra("position", position).putExtra("lwp_model_container", container))

    /**
     * Carries no extras, so a receiver learns only that the state changed.
     */
    @JvmStatic
    fun sendAdsToggleBroadcast() = send(Intent("com.in.w3d.ads_toggle"))

    @JvmStatic
    fun sendPremiumThemeBroadcast() = send(Intent("com.in.w3d.premium_theme"))
}
