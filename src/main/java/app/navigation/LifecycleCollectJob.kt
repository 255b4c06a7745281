package app.navigation

import Xb.ToastController
import androidx.lifecycle.V_2
import fd.C_2
import ld.a_2.COROUTINE_SUSPENDED

/**
 * Runs [ObserveWallpaperJob] bound to the given lifecycle.
 */
class LifecycleCollectJob(
    val lifecycle: androidx.lifecycle.v_2,
    val viewModel: WallpaperViewModel,
    val toast: ToastController,
    completion: kd.e_2<Any?>?,
) : md.i_2(2, completion), ud.e_2 {
    var label = 0

    override fun create(o: Any?, completion: kd.e_2<*>?): kd.e_2<C_2> {
        @Suppress("UNCHECKED_CAST")
        return LifecycleCollectJob(
            lifecycle,
            viewModel,
            toast,
            completion as kd.e_2<Any?>?
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kd.e_2<*>?) as LifecycleCollectJob)
            .invokeSuspend(C_2.a)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (label) {
            0 -> {
                fd.a_2.f(p1)
                // The null completion is not what runs: ObserveWallpaperJob.invoke builds a new
                // instance through create with the completion it receives.
                val job = ObserveWallpaperJob(viewModel, toast, completion = null)
                // Set before the call so that resuming lands in branch 1 rather than starting a
                // second inner job.
                label = 1
                if (V_2.k(lifecycle, job, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                fd.a_2.f(p1)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return C_2.a
    }
}
