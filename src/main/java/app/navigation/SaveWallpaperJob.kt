package app.navigation

import Gb.WallpaperLocal
import fd.C_2
import ld.a_2.COROUTINE_SUSPENDED

/**
 * Hands the local wallpaper to the sharer; failures are swallowed.
 */
class SaveWallpaperJob(
    val viewModel: WallpaperViewModel,
    val request: WallpaperLocal,
    completion: kd.e_2<Any?>?,
) : md.i_2(2, completion), ud.e_2 {
    var label = 0
    var scope: Any? = null

    override fun create(o: Any?, completion: kd.e_2<*>?): kd.e_2<C_2> {
        @Suppress("UNCHECKED_CAST")
        val job = SaveWallpaperJob(viewModel, request, completion as kd.e_2<Any?>?)
        // o is kept in scope but not read elsewhere in this class.
        job.scope = o
        return job
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kd.e_2<*>?) as SaveWallpaperJob)
            .invokeSuspend(C_2.a)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (label) {
            0 -> {
                fd.a_2.f(p1)
                // Any throwable from share is passed to fd.a_2.b and not rethrown, so a failed
                // share ends the job normally.
                try {
                    val local = viewModel.remoteSource
                    // Set before the call so that resuming goes to branch 1 instead of sharing
                    // again.
                    label = 1
                    val result = local.share(
                        request.type,
                        request.path,
                        this
                    )
                    if (result === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (t: Throwable) {
                    fd.a_2.b(t)
                }
            }
            1 -> {
                // A failure delivered on resume is caught the same way as one thrown
                // synchronously.
                try {
                    fd.a_2.f(p1)
                } catch (t: Throwable) {
                    fd.a_2.b(t)
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return C_2.a
    }
}
