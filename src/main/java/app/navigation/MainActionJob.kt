@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.navigation

import app.resources.Resource
import app.toast.ToastMessage
import com.`in`.w3d.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import mvi.MviEffect

/**
 * The main view model's effect builders (written from its caller, WallpaperEventHandler, which sends
 * kind 1 when the saved wallpaper of a finished upload is not marked uploaded): a toast.
 */
class MainActionJob(
    val kind: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), (Continuation<MviEffect>) -> Any? {

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return MainActionJob(kind, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Continuation<MviEffect>): Any? {
        return (create(p1) as MainActionJob).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        p1.getOrThrow()
        return MainToast(ToastMessage(Resource(R.string.main_wallpaper_not_uploaded)))
    }
}

/**
 * A toast the main screen shows (app.ui4.MainEffects hands the main view model's effects to the
 * toast controller).
 */
data class MainToast(val message: ToastMessage) : MviEffect
